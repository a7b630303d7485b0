/*
 * Runs the shop page through one GoodsListPresenter. mInit reads the store id, wires the three
 * lists and the tab bar, then sends the detail, coupon, category and goods requests; the answers
 * come back through the GoodsListContract.View callbacks below. searchGoods reloads the goods list
 * at start with no category, and again whenever a category row is tapped, which also switches to
 * the goods tab. toNextPage alone decides which of the three panes is visible, creating the coupon
 * card fragment the first time tab 0 is shown. A claimed coupon is marked in place once the server
 * confirms it.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_goods_shop_detail.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.GoodsListContract
import org.lannenia.puyanggonghui.contract.GoodsListPresenter
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.ShopCategory
import org.lannenia.puyanggonghui.model.ShopCoupon
import org.lannenia.puyanggonghui.model.ShopDetail
import org.lannenia.puyanggonghui.ui.adapter.GoodsShopCategoryAdapter
import org.lannenia.puyanggonghui.ui.adapter.GoodsShopCouponAdapter
import org.lannenia.puyanggonghui.ui.adapter.ShopGoodsAdapter
import org.lannenia.puyanggonghui.utils.EmptyViewUtils
import org.lannenia.puyanggonghui.utils.PageRouter

/**
 * A shop's page by "storeId": its header with the coupons to get, and three tabs: the coupon
 * cards (GoodsShopTabCardFragment), the shop's goods and its categories (a category lists its goods).
 */
class GoodsShopDetailActivity : BaseActivity(), GoodsListContract.View {

    /**
     * Created on first use in mInit, which attaches the view before any request is made.
     */
    private val mPresenter by lazy { GoodsListPresenter() }
    private lateinit var couponAdapter: GoodsShopCouponAdapter
    private lateinit var goodsAdapter: ShopGoodsAdapter
    private lateinit var categoryAdapter: GoodsShopCategoryAdapter
    /**
     * Read once from the intent and sent with every shop request; it is 0 when the extra is
     * missing.
     */
    private var storeId = 0
    /**
     * Null until the coupon tab is first shown; toNextPage creates it then and reuses it on later
     * visits.
     */
    private var cardFragment: GoodsShopTabCardFragment? = null
    /**
     * The position in this list is the tab index used by toNextPage: 0 coupons, 1 goods, 2
     * categories. It is lazy because the synthetic views can only be reached after the layout is
     * set.
     */
    private val tabs by lazy { listOf(tabCard, tabGoods, tabCategory) }

    override fun getContextViewId(): Int = R.layout.activity_goods_shop_detail

    override fun mInit(savedInstanceState: Bundle?) {
        storeId = intent.getIntExtra("storeId", 0)
        TopBarHelper(topbar).bgWhite().setTitle(R.string.mall_shop, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        mPresenter.attachView(this)
        couponAdapter = GoodsShopCouponAdapter(mutableListOf(), R.layout.adapter_shop_coupon_item)
        rvCoupon.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvCoupon.adapter = couponAdapter
        // A child click on a coupon row asks to claim that coupon for the logged-in user; the
        // confirmation arrives in updateShopCouponGet.
        couponAdapter.setOnItemChildClickListener { _, _, position ->
            mPresenter.requestShopCouponGet(couponAdapter.getItem(position)!!, App.loginUser.id)
        }
        goodsAdapter = ShopGoodsAdapter(mutableListOf(), R.layout.adapter_shop_goods_item_layout)
        rvGoods.layoutManager = GridLayoutManager(this, 2)
        goodsAdapter.bindToRecyclerView(rvGoods)
        // The empty view is set now so that updateGoodsSearchList and adapterError can fill it in
        // later.
        goodsAdapter.setEmptyView(EmptyViewUtils.getEmptyViewLayoutId())
        goodsAdapter.setOnItemClickListener { _, _, position -> PageRouter.openGoodsDetail(this, goodsAdapter.getItem(position)!!.id) }
        categoryAdapter = GoodsShopCategoryAdapter(mutableListOf(), R.layout.adapter_shop_category_item)
        rvCategory.layoutManager = LinearLayoutManager(this)
        rvCategory.adapter = categoryAdapter
        // A child view tagged with a ShopCategory narrows the search to that sub-category. Any
        // other tag gives a second-level id of 0, which searches the parent category as a whole.
        categoryAdapter.setOnItemChildClickListener { _, view, position ->
            val parent = categoryAdapter.getItem(position)!!
            val child = view.tag as? ShopCategory
            searchGoods(parent.id, child?.id ?: 0)
            // Switches to the goods tab so the user sees the new results.
            toNextPage(1, HashMap())
        }
        // Each tab opens the page at its own index; the args map is empty because only the coupon
        // fragment reads args.
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { toNextPage(index, HashMap()) } }
        mPresenter.requestShopDetail(storeId)
        mPresenter.requestShopCouponList(storeId, App.loginUser.id)
        mPresenter.requestShopCategoryList(storeId)
        // The page starts on the goods tab, with a search whose two category ids are 0, the same
        // as when no category is picked.
        searchGoods(0, 0)
        toNextPage(1, HashMap())
    }

    private fun searchGoods(categoryId: Int, categoryIdL2: Int) {
        // Requests page 1 with a page size of 50 for this store, with the three string filters
        // left empty.
        mPresenter.requestGoodsSearch(1, 50, storeId, "", "", "", categoryId, categoryIdL2)
    }

    /** Shows or hides the shop's header (the coupon tab folds it away while its list scrolls down). */
    fun updateTop(show: Boolean) {
        layTop.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows tab index (0 coupons, 1 goods, 2 categories), handing the args to the coupon tab. */
    fun toNextPage(index: Int, args: HashMap<String, Any?>) {
        // A tab is selected, and a pane visible, only when it matches the index; an index outside
        // 0..2 hides all three panes.
        tabs.forEachIndexed { i, tab -> (tab as TextView).isSelected = i == index }
        flCard.visibility = if (index == 0) View.VISIBLE else View.GONE
        rvGoods.visibility = if (index == 1) View.VISIBLE else View.GONE
        rvCategory.visibility = if (index == 2) View.VISIBLE else View.GONE
        // The fragment is added to flCard only once; later visits to tab 0 only pass it the new
        // args.
        if (index == 0 && cardFragment == null) {
            cardFragment = GoodsShopTabCardFragment.newInstance(Bundle().apply { putInt("storeId", storeId) })
            loadRootFragment(R.id.flCard, cardFragment!!)
        }
        if (index == 0) cardFragment?.updateData(args)
        // Every other tab shows the header again, whatever state the coupon tab left it in.
        if (index != 0) updateTop(true)
    }

    override fun updateShopDetail(data: ShopDetail) {
        tvShopName.text = data.name
        tvIntroduce.text = data.introduce
        App.loadImageWithGlide(data.logo, ivLogo)
    }

    override fun updateShopCouponList(data: MutableList<ShopCoupon>) {
        couponAdapter.setNewData(data)
        // The coupon strip is hidden when the shop has no coupons, so no blank row is left in the
        // header.
        rvCoupon.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun updateShopCouponGet(data: ShopCoupon) {
        // Marks the returned coupon as obtained (obtain = 1) and redraws the whole list instead of
        // reloading it from the server.
        data.obtain = 1
        couponAdapter.notifyDataSetChanged()
    }

    override fun updateShopCategory(data: MutableList<ShopCategory>) {
        categoryAdapter.setNewData(data)
    }

    override fun updateGoodsSearchList(data: MutableList<Goods>) {
        goodsAdapter.setNewData(data)
        // An empty result puts the no-goods message into the empty view. A non-empty result leaves
        // the empty view alone, because the adapter shows rows instead.
        if (data.isEmpty()) EmptyViewUtils.showNoDataEmpty(goodsAdapter.emptyView, getString(R.string.mall_no_goods))
    }

    override fun adapterError() {
        // A failed request switches the goods empty view to the network-error state; rows already
        // in the adapter are not cleared here.
        EmptyViewUtils.refreshEmptyView(goodsAdapter.emptyView, EmptyViewUtils.TYPE_ERROR_NET)
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}

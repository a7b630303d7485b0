/*
 * Shows a shop's coupons as a list grouped by coupon type, loaded through a GoodsListPresenter.
 * mInit attaches the presenter, reads storeId and builds the list, and the first request waits
 * until onLazyInitView. The presenter answers through updateShopCouponList, updateShopCouponGet or
 * adapterError. Taps on coupon buttons either claim a coupon or ask the hosting
 * GoodsShopDetailActivity to open another page, and scrolling tells that activity whether the list
 * is at its top. Several paths cast getAct() to GoodsShopDetailActivity, so the fragment must be
 * hosted there.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScrollUtils
import kotlinx.android.synthetic.main.fragment_goods_shop_category.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseFragment
import org.lannenia.puyanggonghui.contract.GoodsListContract
import org.lannenia.puyanggonghui.contract.GoodsListPresenter
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.GoodsFilter
import org.lannenia.puyanggonghui.model.ShopCategory
import org.lannenia.puyanggonghui.model.ShopCoupon
import org.lannenia.puyanggonghui.model.ShopDetail
import org.lannenia.puyanggonghui.ui.adapter.GoodsShopCardAdapter
import org.lannenia.puyanggonghui.utils.EmptyViewUtils

class GoodsShopTabCardFragment : BaseFragment(), GoodsListContract.View {

    private val mPresenter by lazy { GoodsListPresenter() }

    private lateinit var adapter: GoodsShopCardAdapter

    /**
     * Initial backing list of (coupon type, coupons of that type) pairs; setNewData later hands
     * the adapter a new list.
     */
    private var datas = mutableListOf<Pair<Int, List<ShopCoupon>>>()

    var storeId = 0

    override fun getContextViewId(): Int {
        return R.layout.fragment_goods_shop_category
    }

    override fun mInit(savedInstanceState: Bundle?) {
        mPresenter.attachView(this)

        // A bundle without storeId gives 0, while a null arguments bundle makes the !! throw.
        storeId = arguments?.getInt("storeId",0)!!
        initRecyclerView()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The load waits until the fragment is first lazily shown, and it uses the logged-in
        // user's id.
        mPresenter.requestShopCouponList(storeId, App.loginUser.id)
    }

    private fun initRecyclerView() {
        adapter = GoodsShopCardAdapter(datas, R.layout.adapter_shop_goods_card)
        mRecyclerView.layoutManager = LinearLayoutManager(getAct())
        mRecyclerView.adapter = adapter


        val divider = DividerItemDecoration(getAct(), DividerItemDecoration.VERTICAL).apply {
            setDrawable(resources.getDrawable(R.drawable.divider_height_5))
        }
        mRecyclerView.addItemDecoration(divider)

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (ScrollUtils.canNotScroll(recyclerView)) return
                val computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                // distance holds the previous offset, so a negative result means the offset grew.
                // From 120 to 200 gives -80 and hides the top. From 40 to 0 gives 40 with offset 0
                // and shows it. From 200 to 100 changes nothing.
                distance -= computeVerticalScrollOffset
                if (distance < 0) {
                    (getAct() as GoodsShopDetailActivity).updateTop(false)
                } else if (computeVerticalScrollOffset == 0) {
                    (getAct() as GoodsShopDetailActivity).updateTop(true)
                }
                distance = computeVerticalScrollOffset
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // setEmptyView with a layout id inflates the view against the bound RecyclerView, so
        // binding must come first.
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(EmptyViewUtils.getEmptyViewLayoutId())
        // Tapping the empty or error view retries the coupon load.
        adapter.emptyView.setOnClickListener {
            mPresenter.requestShopCouponList(storeId, App.loginUser.id)
        }
        // The action is chosen by the button's text: "立即领取" (claim now) or "立即使用" (use now).
        // Claiming needs the ShopCoupon stored in the view's tag.
        adapter.listener = View.OnClickListener {
            if (it is TextView) {
                it.let { textView ->
                    when (textView.text) {
                        "立即领取" -> {
                            if (textView.tag != null && textView.tag is ShopCoupon) {
                                val item = textView.tag as ShopCoupon
                                LogUtils.d("item.name:${item.name}")
                                // The result comes back through updateShopCouponGet.
                                mPresenter.requestShopCouponGet(item, App.loginUser.id)
                            }
                        }
                        "立即使用" -> {
                            (getAct() as GoodsShopDetailActivity).toNextPage(1, HashMap())
                        }

                        else -> {

                        }
                    }
                }
            }

        }
    }

    override fun updateData(args: Map<String, Any?>) {
        // A non-empty map must hold a ShopCoupon under "item", or the cast throws.
        if (args.isNotEmpty()) {
            val item = args["item"] as ShopCoupon
            mPresenter.requestShopCouponGet(item, App.loginUser.id)
        }
    }

    override fun adapterError() {
        super.adapterError()
        // Switches the empty view to the network-error state, which the click listener above can
        // retry.
        EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_ERROR_NET)
    }

    override fun dismissLoading() {
        dismiss()
    }

    override fun showLoading() {
        show(false)
    }

    override fun updateAdapter(data: List<Goods>, categoryType: Int) {
        super.updateAdapter(data, categoryType)
    }

    override fun updateGoodsSearchList(data: MutableList<Goods>) {
        super.updateGoodsSearchList(data)
    }

    override fun updateCategoryTag(item: GoodsFilter) {
        super.updateCategoryTag(item)
    }

    override fun updateShopCategory(data: MutableList<ShopCategory>) {
        super.updateShopCategory(data)
    }

    override fun updateShopCouponGet(data: ShopCoupon) {
        // Marks the returned coupon as obtained and redraws every row.
        data.obtain = 1
        adapter.notifyDataSetChanged()
    }

    override fun updateShopCouponList(data: MutableList<ShopCoupon>) {
        super.updateShopCouponList(data)
        // groupBy keeps types in first-seen order and coupons in their original order. Types
        // [2,1,2] become [(2,[a,c]),(1,[b])].
        val groupedMap = data.groupBy { it.type }
        val entrySet = groupedMap.toList()
        adapter.setNewData(entrySet)
        // An empty result shows the "merchant has not issued coupons yet" message.
        if (adapter.data.isEmpty()) {
            EmptyViewUtils.showNoDataEmpty(adapter.emptyView, "商家暂未发放优惠券哦！")
        }
    }

    override fun updateShopDetail(data: ShopDetail) {
        super.updateShopDetail(data)
    }

    override fun adapterNull(i: Int) {
        super.adapterNull(i)
    }

    /**
     * Last vertical scroll offset seen by the scroll listener; it starts at 0, matching an
     * unscrolled list.
     */
    var distance = 0

    companion object {
        /**
         * args should carry "storeId", which mInit reads.
         */
        fun newInstance(args: Bundle?): GoodsShopTabCardFragment {
            return GoodsShopTabCardFragment().apply { arguments = args }
        }
    }
}

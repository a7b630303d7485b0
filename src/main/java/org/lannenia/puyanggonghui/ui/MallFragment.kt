/*
 * Builds the mall tab from presenter callbacks: mInit attaches the view to MallPresenter, wires
 * the banner, three lists and the top-bar buttons, then asks for the banner and the goods. The
 * presenter answers through the MallContract.View methods, which replace an adapter's data or set
 * the home list's empty-view state. Taps open GoodsListActivity through openList, with a type
 * constant and one id extra, or open the goods detail, login, cart or collection screens. The
 * banners list is shared with the banner widget, so refreshBanner changes it in place.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import kotlinx.android.synthetic.main.fragment_mall.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseFragment
import org.lannenia.puyanggonghui.contract.MallContract
import org.lannenia.puyanggonghui.contract.MallPresenter
import org.lannenia.puyanggonghui.model.Banner
import org.lannenia.puyanggonghui.model.Goods
import org.lannenia.puyanggonghui.model.GoodsFilter
import org.lannenia.puyanggonghui.model.MallHomeGoods
import org.lannenia.puyanggonghui.ui.adapter.ShopGoodsAdapter
import org.lannenia.puyanggonghui.ui.adapter.ShopGoodsHomeAdapter
import org.lannenia.puyanggonghui.ui.adapter.ShopGoodsIconAdapter
import org.lannenia.puyanggonghui.utils.EmptyViewUtils
import org.lannenia.puyanggonghui.utils.PageRouter

/**
 * The mall tab: a banner, the category icons, the points goods and the home goods groups; its top
 * bar leads to search, the collection list and the cart.
 */
class MallFragment : BaseFragment(), MallContract.View {

    companion object {
        /** GoodsListActivity's "type": goods of a category ("categoryId"; 0 for all goods). */
        const val GOOD = 1
        /** GoodsListActivity's "type": the goods of a home group ("homeId"). */
        const val HOT = 2
        /** GoodsListActivity's "type": the points goods. */
        const val SCORE = 3
        /**
         * Passed to getHomeBanner to ask for the banners of the mall page.
         */
        const val TYPE_MALL = "mall"
    }

    private val mPresenter by lazy { MallPresenter() }
    /**
     * Picture addresses, one per banner page; this same list object is handed to setPages, so it
     * is only cleared and refilled, never replaced.
     */
    private val banners = mutableListOf<String>()
    private lateinit var iconAdapter: ShopGoodsIconAdapter
    private lateinit var scoreAdapter: ShopGoodsAdapter
    private lateinit var homeAdapter: ShopGoodsHomeAdapter

    override fun getContextViewId(): Int = R.layout.fragment_mall

    override fun mInit(savedInstanceState: Bundle?) {
        // Attached before any request so the presenter's answers reach this fragment.
        mPresenter.attachView(this)
        convenientBanner.setPages(object : CBViewHolderCreator {
            override fun createHolder(itemView: View): Holder<*> = BannerHolder(itemView)
            override fun getLayoutId(): Int = R.layout.adapter_mall_banner
        }, banners)
        iconAdapter = ShopGoodsIconAdapter(mutableListOf(), R.layout.adapter_shop_goods_icon_layout)
        // Category icons sit in rows of four; the points goods below use two columns.
        rvIcon.layoutManager = GridLayoutManager(getAct(), 4)
        rvIcon.adapter = iconAdapter
        scoreAdapter = ShopGoodsAdapter(mutableListOf(), R.layout.adapter_shop_goods_item_layout)
        rvScore.layoutManager = GridLayoutManager(getAct(), 2)
        rvScore.adapter = scoreAdapter
        scoreAdapter.setOnItemClickListener { _, _, position ->
            PageRouter.openGoodsDetail(getAct(), scoreAdapter.getItem(position)!!.id)
        }
        homeAdapter = ShopGoodsHomeAdapter(mutableListOf(), R.layout.adapter_shop_goods_home_layout)
        mRecyclerView.layoutManager = LinearLayoutManager(getAct())
        // Binding first gives setEmptyView(layoutId) the list to inflate the empty view into.
        homeAdapter.bindToRecyclerView(mRecyclerView)
        homeAdapter.setEmptyView(EmptyViewUtils.getEmptyViewLayoutId())
        // Tapping the empty view, shown while the home groups are empty or failed, reloads the
        // goods.
        homeAdapter.emptyView.setOnClickListener { mPresenter.getGoods() }
        // A child tap inside a home group opens that group's goods: type HOT with the group id
        // under "homeId" and the group name as title.
        homeAdapter.setOnItemChildClickListener { _, _, position ->
            val group = homeAdapter.getItem(position)!!
            openList(HOT, "homeId", group.id, group.name)
        }
        // The points list is opened with categoryId 0, so no category is picked.
        tvScoreMore.setOnClickListener { openList(SCORE, "categoryId", 0, getString(R.string.mall_score)) }
        // Search opens the GOOD list with categoryId 0, that is all goods.
        tvSearch.setOnClickListener { openList(GOOD, "categoryId", 0, getString(R.string.mall_search)) }
        btnCart.setOnClickListener {
            // Cart and collection need a logged-in user; otherwise the login screen opens instead.
            if (getAct().isNotLogin()) getAct().startNewActivity(LoginActivity::class.java)
            else getAct().startNewActivity(ShopCartActivity::class.java)
        }
        btnCollection.setOnClickListener {
            if (getAct().isNotLogin()) getAct().startNewActivity(LoginActivity::class.java)
            else getAct().startNewActivity(CollectionActivity::class.java)
        }
        mPresenter.getHomeBanner(TYPE_MALL)
        mPresenter.getGoods()
    }

    /**
     * Builds the GoodsListActivity intent for every list entry point: "type" picks the list kind,
     * key is "categoryId" or "homeId" depending on the caller, and title is put as given, null
     * included.
     */
    private fun openList(type: Int, key: String, id: Int, title: String?) {
        val intent = Intent(getAct(), GoodsListActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra(key, id)
        intent.putExtra("title", title)
        getAct().startNewActivity(intent)
    }

    /**
     * Refills the page addresses in place and notifies the banner widget, which still holds the
     * same list; an empty data list leaves no pages.
     */
    override fun refreshBanner(data: List<Banner>) {
        banners.clear()
        banners.addAll(data.map { it.banner })
        convenientBanner.notifyDataSetChanged()
    }

    /**
     * category can be null; its value goes to the adapter as it comes.
     */
    override fun updateCategoryTag(data: GoodsFilter) {
        iconAdapter.setNewData(data.category?.toMutableList())
    }

    override fun updateScoreList(rows: List<Goods>) {
        scoreAdapter.setNewData(rows.toMutableList())
    }

    override fun updateGoodList(rows: List<MallHomeGoods>) {
        homeAdapter.setNewData(rows.toMutableList())
    }

    /**
     * typeHide comes from the presenter and selects which empty-view state EmptyViewUtils shows.
     */
    override fun updateEmptyView(typeHide: Int) {
        EmptyViewUtils.refreshEmptyView(homeAdapter.emptyView, typeHide)
    }

    /**
     * A failure shows the network-error state, whose tap (set in mInit) retries getGoods.
     */
    override fun adapterError() {
        EmptyViewUtils.refreshEmptyView(homeAdapter.emptyView, EmptyViewUtils.TYPE_ERROR_NET)
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }

    /** One banner page: the picture at the banner's address. */
    private class BannerHolder(itemView: View) : Holder<String>(itemView) {
        /**
         * Set in initView; updateUI relies on initView having run first for this holder.
         */
        private lateinit var image: ImageView

        override fun initView(itemView: View) {
            image = itemView.findViewById(R.id.ivBanner)
        }

        override fun updateUI(data: String) {
            // data is one entry of banners, a picture address.
            App.loadImageWithGlide(data, image)
        }
    }
}

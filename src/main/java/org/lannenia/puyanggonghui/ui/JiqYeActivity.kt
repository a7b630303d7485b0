/*
 * Shows a screen with a looping image banner above a paged list of news items, both loaded through
 * EntrepreneurshipPresenter. mInit builds the views, attaches itself as the presenter's view and
 * requests the banner and page 1. The presenter answers through setBannerData and setHomeNews and
 * brackets each request with showLoading and dismissLoading. The page field is shared by all
 * request paths: refresh and empty-view taps reset it to 1, and setHomeNews advances it after each
 * page that arrives with rows. Tapping a news item opens BrowserActivity with its details passed
 * through intent extras and App.putArgs.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder

import kotlinx.android.synthetic.main.activity_jiuye.*

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.contract.EntrepreneurshipContract
import org.lannenia.puyanggonghui.contract.EntrepreneurshipPresenter
import org.lannenia.puyanggonghui.model.Banner
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.ServiceNews
import org.lannenia.puyanggonghui.ui.adapter.NetWorkImageHolderView
import org.lannenia.puyanggonghui.ui.adapter.ServiceNewsAdapter
import org.lannenia.puyanggonghui.utils.CallUtils
import org.lannenia.puyanggonghui.utils.EmptyViewUtils
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * 就业页面
 */

class JiqYeActivity : BaseActivity(), EntrepreneurshipContract.View {
    private val mPresenter by lazy { EntrepreneurshipPresenter() }
    private val datas = mutableListOf<ServiceNews>()
    private lateinit var adapter: ServiceNewsAdapter
    val bannerList = mutableListOf<Banner>()
    /**
     * The same list object is handed to the banner in initTopBanner, and setBannerData refills it
     * in place so the banner sees the new image URLs.
     */
    var homeBanner = mutableListOf<String>()
    /**
     * Next page to request, starting at 1; on page 1 the list is replaced rather than appended to.
     */
    var page: Int = 1
    var size: Int = 20
    override fun getContextViewId(): Int {
        return R.layout.activity_jiuye
    }

    /**
     * 设置顶部海报
     */
    private fun initTopBanner() {
        // homeBanner is still empty here, so pages appear only once setBannerData fills the list
        // and notifies the banner.
        convenientBanner.setPages(object : CBViewHolderCreator {
            override fun createHolder(itemView: View?): Holder<Any> {
                return NetWorkImageHolderView(itemView)
            }

            override fun getLayoutId(): Int {
                return R.layout.layout_title_banner_item
            }

        }, homeBanner)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(intArrayOf(R.drawable.banner_indicator_white, R.drawable.banner_indicator_gray))
                .setCanLoop(true)
                //设置自动切换的时间间隔
                .startTurning(3500)
                //设置点击监听事件
                .setOnItemClickListener {
                    // Any exception from the mini-program jump is treated as WeChat not being
                    // installed and reported with a short toast.
                    try {
                        CallUtils.gotoWXLite(getAct(), "YOUR_WX_APP_ID", "YOUR_MINI_PROGRAM_ID")
                    } catch (e: Exception) {
                        ToastUtil.showShort("未安装微信客户端")
                    }
                }

    }

    private fun initTopBar() {
        TopBarHelper(topbar!!)
                .bgWhite()
                .setTitle(R.string.title_jiuye, R.color.public_black)
                .addLeftImageButton(R.drawable.public_titlebar_icon_back_black,
                        R.drawable.public_titlebar_icon_back_black) {
                    onBackPressed()
                }
    }

    override fun mInit(savedInstanceState: Bundle?) {
        initTopBanner()
        initTopBar()
        // Attached before any getHomeBanner or getNews call below, so the presenter has a view to
        // call back.
        mPresenter.attachView(this)
        adapter = ServiceNewsAdapter(datas, R.layout.adapter_jiuye_item_layout)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        val divider = DividerItemDecoration(getAct(), DividerItemDecoration.VERTICAL)
        divider.setDrawable(resources.getDrawable(R.drawable.divider_height_1))
        mRecyclerView.addItemDecoration(divider)
        mRecyclerView.adapter = adapter
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEnableLoadMore(true)
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            val item = datas[position]
            // Items without a link get a detail page URL built from id and classifyId; for
            // example, id 5 with classifyId 3 appends id=5&classifyId=3 to Constant.URL_NEWS_H5.
            val url = if (TextUtils.isEmpty(item.link)) Constant.URL_NEWS_H5 + "id=${item.id}&classifyId=${item.classifyId}" else item.link
            val intent = Intent(getAct(), BrowserActivity::class.java)
            intent.putExtra("from", 2)
            intent.putExtra("desc", item.subtitle ?: "")
            intent.putExtra("iconUrl", item.img ?: "")
            // The remaining details go into the App argument store rather than the intent.
            App.putArgs("url", url)
            App.putArgs("id", item.typeId ?: "")
            App.putArgs("classifyId", item.classifyId ?: "")
            App.putArgs("isfocus", item.isfocus ?: "")
            App.putArgs("title", item.title)
            App.putArgs("news_id", item.id)
            App.putArgs("position", position)
            // Raises the view count locally only, then redraws the list so the new count shows
            // before the browser opens.
            item.browse += 1
            quickAdapter.notifyDataSetChanged()

            startNewActivity(intent)
        }
        adapter.setEmptyView(EmptyViewUtils.getEmptyViewLayoutId())
        // Load-more requests the next page using the current page value, and it also asks for the
        // banner again.
        adapter.setOnLoadMoreListener({
            mPresenter.getHomeBanner(Constant.TYPE_ENTREPRENEURSHIP)
            mPresenter.getNews(page, size)
        }, mRecyclerView)
        pr_layout.setOnRefreshListener {
            page = 1
            mPresenter.getHomeBanner(Constant.TYPE_ENTREPRENEURSHIP)
            mPresenter.getNews(page, size)
        }
        // adapter.emptyView is set by the setEmptyView call above, so this listener must come
        // after it.
        adapter.emptyView.setOnClickListener {
            page = 1
            mPresenter.getHomeBanner(Constant.TYPE_ENTREPRENEURSHIP)
            mPresenter.getNews(page, size)
        }

        mPresenter.getHomeBanner(Constant.TYPE_ENTREPRENEURSHIP)
        mPresenter.getNews(page, size)
    }

    override fun showLoading() {
        // Only first-page loads, including refreshes, show the dialog, so loading further pages
        // keeps the list usable.
        if (page == 1) {
            show()
        }
    }

    override fun dismissLoading() {
        // Stops the pull-to-refresh spinner whichever request has just finished.
        pr_layout.isRefreshing = false
        dismiss()
    }

    override fun setBannerData(type: String, datas: List<Banner>) {
        bannerList.clear()
        bannerList.addAll(datas)
        homeBanner.clear()
        homeBanner.addAll(datas.map { it.banner })
        // Looping is turned off when there are zero or one images.
        convenientBanner.setCanLoop(bannerList.size > 1)
        convenientBanner.notifyDataSetChanged()
    }

    override fun setHomeNews(it: CommonList<ServiceNews>) {
        // When rows is null, datas and page stay unchanged, but the end check below still runs
        // against total.
        if (it.rows != null) {
            // Page 1 replaces the list, so a refresh drops the old items.
            if (page == 1) datas.clear()
            it.rows.forEach { news ->
                if (TextUtils.isEmpty(news.link)) {
                    // Builds the same fallback URL as the click handler and stores it on the item,
                    // so later clicks use the stored link.
                    news.link = Constant.URL_NEWS_H5 + "id=${news.id}&classifyId=${news.classifyId}"
                }
                datas.add(news)
            }
            page++
        }


        // Checks whether everything has been loaded. page already points to the next page, so
        // (page - 1) * size items were asked for: with size 20 and total 30, a first load leaves
        // page at 2, and 20 < 30, so more pages stay enabled; the second load ends them.
        if ((page - 1) * size >= it.total) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }

        // When nothing is loaded, the empty view shows the all-loaded message and tvTips is
        // hidden.
        if (datas.size == 0) {
            EmptyViewUtils.showNoDataEmpty(adapter.emptyView, "已经全部加载完毕")
            tvTips.visibility = View.INVISIBLE
        } else {
            tvTips.visibility = View.VISIBLE
        }
        adapter.notifyDataSetChanged()
    }

}

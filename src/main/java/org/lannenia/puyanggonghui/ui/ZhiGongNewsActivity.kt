/*
 * Builds three list screens on UnionListActivity, which supplies the paging values page and size,
 * the presenter and showPage. Each screen gives a title, an adapter, a request with its
 * association-page type, and a way to open a row in ZhiGongDetailActivity. News rows are mapped
 * into ServiceNews for HomeListAdapter. Activities and venues share the active-list code, and the
 * venue screen overrides only title, type and kind.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.ServiceNews
import org.lannenia.puyanggonghui.model.ZhiGongActive
import org.lannenia.puyanggonghui.model.ZhiGongNews
import org.lannenia.puyanggonghui.ui.adapter.HomeListAdapter
import org.lannenia.puyanggonghui.ui.adapter.ZhiGongActiveAdapter

/** 工会新闻: the union's news (association pages of type "1"); a row opens the article. */
class ZhiGongNewsActivity : UnionListActivity<ServiceNews>() {
    override val title = "工会新闻"

    override fun createAdapter(): BaseQuickAdapter<ServiceNews, BaseViewHolder> =
        HomeListAdapter(mutableListOf(), R.layout.adapter_zhigong_news_item)

    override fun load() = mPresenter.requestZhiGongNewsList(page, size, "1")

    /**
     * The Int id becomes a String for ServiceNews; open turns it back with toInt.
     */
    override fun updateZhiGongList(data: CommonList<ZhiGongNews>) =
        showPage(data.rows.map { ServiceNews(id = it.id.toString(), title = it.title, img = it.img, browse = it.browse, createTime = it.createTime) }, data.total)

    /**
     * The list's title is also passed as the detail screen's title.
     */
    override fun open(item: ServiceNews) = startNewActivity(ZhiGongDetailActivity.intent(this, ZhiGongDetailActivity.NEWS, item.id!!.toInt(), title))
}

/** 职工活动: the workers' activities (association pages of type "2"); a row opens the activity and its sign-up. */
open class ZhiGongActiveActivity : UnionListActivity<ZhiGongActive>() {
    override val title = "职工活动"
    /**
     * Left open so ZhiGongWenHuaActivity can swap type and kind while keeping the list code.
     */
    open val type = "2"
    open val kind = ZhiGongDetailActivity.ACTIVE

    override fun createAdapter(): BaseQuickAdapter<ZhiGongActive, BaseViewHolder> =
        ZhiGongActiveAdapter(mutableListOf(), R.layout.adapter_zhigong_active_item)

    override fun load() = mPresenter.requestZhiGongNewsList(page, size, type)

    /**
     * Only title, updateTime, img and id are carried over; the detail screen fetches the rest.
     */
    override fun updateZhiGongList(data: CommonList<ZhiGongNews>) =
        showPage(data.rows.map { ZhiGongActive(it.title, it.updateTime, it.img, it.id) }, data.total)

    /**
     * kind decides which detail request ZhiGongDetailActivity sends for this id.
     */
    override fun open(item: ZhiGongActive) = startNewActivity(ZhiGongDetailActivity.intent(this, kind, item.id, title))
}

/** 文化阵地: the culture venues (association pages of type "3"); a row opens the venue. */
class ZhiGongWenHuaActivity : ZhiGongActiveActivity() {
    override val title = "文化阵地"
    /**
     * Type "3" asks for venues, and kind VENUE makes the detail screen call
     * requestPlayGroundDetail.
     */
    override val type = "3"
    override val kind = ZhiGongDetailActivity.VENUE
}

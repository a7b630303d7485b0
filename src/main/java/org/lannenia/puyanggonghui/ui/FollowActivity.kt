/*
 * Lists the articles of one followed tag in pages of 20. The tag is taken from App.args["news"],
 * and mInit casts it without a null check, so it must be stored there before this activity starts.
 * getNews requests the current page using the tag's classifyId and typeId. updateData appends into
 * the datas list that the adapter holds, and load-more calls getNews again.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_study_news_layout.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.TradeNewsContract
import org.lannenia.puyanggonghui.contract.TradeNewsPresenter
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.ServiceNews
import org.lannenia.puyanggonghui.ui.adapter.StudyNewsAdapter
import org.lannenia.puyanggonghui.utils.EmptyViewUtils

/**
 * The articles under one followed tag (the ServiceNews FollowTagActivity leaves as "news").
 */
class FollowActivity : BaseActivity(), TradeNewsContract.View {

    private val mPresenter by lazy { TradeNewsPresenter() }
    /**
     * The adapter is given this same list, so changing it and then calling notifyDataSetChanged
     * updates the rows.
     */
    private val datas = mutableListOf<ServiceNews>()
    private lateinit var adapter: StudyNewsAdapter
    private lateinit var news: ServiceNews
    private var page = 1
    private val size = 20

    override fun getContextViewId(): Int = R.layout.fragment_study_news_layout

    override fun mInit(savedInstanceState: Bundle?) {
        news = App.args["news"] as ServiceNews
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(news.name ?: "", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        mPresenter.attachView(this)
        adapter = StudyNewsAdapter(datas, R.layout.adapter_study_news_item_layout)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(EmptyViewUtils.getEmptyViewLayoutId())
        adapter.setOnLoadMoreListener({ getNews() }, mRecyclerView)
        getNews()
    }

    private fun getNews() {
        // A null classifyId or typeId is sent as an empty string.
        mPresenter.requestNews(page, size, news.classifyId ?: "", news.typeId ?: "")
    }

    override fun updateData(data: CommonList<ServiceNews>) {
        if (page == 1) datas.clear()
        datas.addAll(data.rows)
        // The end is judged from the pages requested, not the items held. Example: with total 45,
        // page 2 gives 40 < 45, so loading continues; page 3 gives 60 >= 45, so it ends.
        if (page * size >= data.total) adapter.loadMoreEnd() else adapter.loadMoreComplete()
        page++
        if (datas.isEmpty()) EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_NO_DATA)
        adapter.notifyDataSetChanged()
    }

    override fun error() {
        adapter.loadMoreFail()
    }

    override fun showLoading() {
        // The blocking loading dialog appears only for the first page; later pages rely on the
        // adapter's load-more footer.
        if (page == 1) show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}

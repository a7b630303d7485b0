/*
 * Runs the daily sign-in screen. showScore prints App.score and App.day, and the score records
 * load 20 at a time through the adapter's load-more callback. sigin posts today's sign-in. On
 * success it marks the button, refreshes App.score and App.day through getUserScore and restarts
 * the records from page 1. page names the next page to ask for and moves forward only after an OK
 * reply.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_sigin.*
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.Score
import org.lannenia.puyanggonghui.net.MineModel
import org.lannenia.puyanggonghui.ui.adapter.ScoreAdapter
import org.lannenia.puyanggonghui.utils.EmptyViewUtils
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * 每日签到: the score and days the mine tab read (App.score, App.day), today's sign-in, and the
 * score records page by page.
 */
class SiginActivity : BaseActivity() {

    private val datas = mutableListOf<Score>()
    private lateinit var adapter: ScoreAdapter
    /**
     * Next page to request; starts at 1 and is reset to 1 after a sign-in so the list reloads from
     * the top.
     */
    private var page = 1
    /**
     * Rows per page; also decides when the last page has been reached.
     */
    private val size = 20

    override fun getContextViewId(): Int = R.layout.activity_sigin

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(R.string.title_sigin, R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                onBackPressed()
            }
        // Shows the values already held in App at once, before any request returns.
        showScore()
        adapter = ScoreAdapter(datas, R.layout.adapter_score_item_layout)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        val divider = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        divider.setDrawable(resources.getDrawable(R.drawable.divider_height_1))
        mRecyclerView.addItemDecoration(divider)
        mRecyclerView.adapter = adapter
        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setEmptyView(EmptyViewUtils.getEmptyViewLayoutId())
        // The adapter calls getScoreList when the list scrolls to its end, so page must already
        // point at the next page.
        adapter.setOnLoadMoreListener({ getScoreList() }, mRecyclerView)
        btnSigin.setOnClickListener { sigin() }
        getScoreList()
    }

    private fun showScore() {
        tvScore.text = "${App.score}积分"
        tvDay.text = "已连续签到${App.day}天"
    }

    private fun sigin() {
        show()
        MineModel.requestSigin(App.loginUser.id).subscribe(object : ErrorHandleSubscriber<Response<String>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                // super.onError hands the throwable to App.rxErrorHandler first.
                super.onError(t)
                dismiss()
                ToastUtil.showShort("网络请求失败，请稍后重试")
            }

            override fun onNext(t: Response<String>) {
                dismiss()
                // The server's message is shown for success and refusal alike.
                ToastUtil.showShort(t.message)
                if (t.code == Constant.OK) {
                    btnSigin.text = "今日已签"
                    getUserScore()
                    // Reset before the call so the page == 1 branch in getScoreList clears the old
                    // records.
                    page = 1
                    getScoreList()
                }
            }
        })
    }

    /** The new score and days after a sign-in, in the order the mine tab reads them. */
    private fun getUserScore() {
        MineModel.getUserScore(App.loginUser.id).subscribe(object : ErrorHandleSubscriber<Response<List<Double>>>(App.rxErrorHandler) {
            override fun onNext(t: Response<List<Double>>) {
                // Needs at least two values: index 0 is the score and index 1 the days; a shorter
                // list leaves the shown values unchanged. toInt truncates, so 15.7 becomes 15.
                if (t.code == Constant.OK && t.data.size >= 2) {
                    App.score = t.data[0].toInt()
                    App.day = t.data[1].toInt()
                    showScore()
                }
            }
        })
    }

    private fun getScoreList() {
        MineModel.requestScoreList(page, size, App.loginUser.id).subscribe(object : ErrorHandleSubscriber<Response<CommonList<Score>>>(App.rxErrorHandler) {
            override fun onError(t: Throwable) {
                super.onError(t)
                // Ends the load-more footer in its failed state and switches the empty view to the
                // network error.
                adapter.loadMoreFail()
                EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_ERROR_NET)
            }

            override fun onNext(t: Response<CommonList<Score>>) {
                if (t.code != Constant.OK) {
                    adapter.loadMoreFail()
                    EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_ERROR_OTHER)
                    return
                }
                if (page == 1) datas.clear()
                datas.addAll(t.data.rows)
                // Example: a total of 45 with size 20: page 1 covers 20, page 2 covers 40, page 3
                // covers 60 ≥ 45, so load-more ends; a total of exactly 40 ends after page 2.
                if (page * size >= t.data.total) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                // Advanced after the end check, which has to use the page just loaded.
                page++
                if (datas.isEmpty()) EmptyViewUtils.refreshEmptyView(adapter.emptyView, EmptyViewUtils.TYPE_NO_DATA)
                // datas was changed in place, so the whole list is redrawn.
                adapter.notifyDataSetChanged()
            }
        })
    }
}

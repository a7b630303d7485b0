/*
 * Loads one feedback record by the int extra "id" and fills in its content, creation time, reply
 * and reply time. The presenter calls updateData on success and error on failure.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle

import kotlinx.android.synthetic.main.activity_feed_back_detail.*

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.FeedBackDetailContract
import org.lannenia.puyanggonghui.contract.FeedBackDetailPresenter
import org.lannenia.puyanggonghui.model.FeedBack

/**
 * 反馈详情: one feedback (extra "id") with its reply.
 */
class FeedBackDetailActivity : BaseActivity(), FeedBackDetailContract.View {

    private val mPresenter by lazy { FeedBackDetailPresenter() }

    override fun getContextViewId(): Int = R.layout.activity_feed_back_detail

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
                .bgWhite()
                .setTitle(R.string.title_feed_back_detail, R.color.public_black)
                .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                    onBackPressed()
                }
        mPresenter.attachView(this)
        // A missing extra falls back to 0, which is still sent to the presenter.
        mPresenter.getFeedBackDetail(intent.getIntExtra("id", 0))
    }

    override fun updateData(data: FeedBack) {
        tvContent.text = data.content
        tvCreateTime.text = data.createTime
        // A null reply shows the no-reply text and a null reply time leaves the time blank, so
        // unanswered feedback still renders.
        tvReply.text = data.reply ?: getString(R.string.feed_back_no_reply)
        tvReplyTime.text = data.replyTime ?: ""
    }

    override fun error() {
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }
}

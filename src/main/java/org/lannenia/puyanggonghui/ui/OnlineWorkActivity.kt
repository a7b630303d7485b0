/*
 * Loads a work by the "id" extra, then its voters in a chain: updateWorkDetail fills the picture,
 * number, title and vote count and then asks for the voters by activity id and work number. Voting
 * calls requestJoinVote, and updateVote reloads the detail, which in turn reloads the voters.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.activity_online_work.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.OnlinePromotionContract
import org.lannenia.puyanggonghui.contract.OnlinePromotionPresenter
import org.lannenia.puyanggonghui.model.OnlineWork

/**
 * A work of an online vote: its picture, votes and voters; the user votes for it once.
 */
class OnlineWorkActivity : BaseActivity(), OnlinePromotionContract.View {
    private val mPresenter by lazy { OnlinePromotionPresenter() }
    /**
     * Voter rows reuse the message list layout: nickName goes in its title field and createTime in
     * its time field.
     */
    private val adapter = object : BaseQuickAdapter<OnlineWork, BaseViewHolder>(R.layout.adapter_message_list_item, mutableListOf()) {
        override fun convert(holder: BaseViewHolder, item: OnlineWork) {
            holder.setText(R.id.tvActivityTitle, item.nickName)
            holder.setText(R.id.tvTime, item.createTime)
        }
    }
    private var id = 0

    override fun getContextViewId(): Int = R.layout.activity_online_work

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("作品详情", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        id = intent.getIntExtra("id", 0)
        mPresenter.attachView(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        tvVote.setOnClickListener {
            // Guests go to login; otherwise the vote is sent with this work's id and the logged-in
            // user's id.
            if (isNotLogin()) startNewActivity(LoginActivity::class.java) else mPresenter.requestJoinVote(id, App.loginUser.id)
        }
        mPresenter.requestActivityWorkDetail(id)
    }

    override fun updateWorkDetail(data: OnlineWork) {
        // img holds comma-separated addresses and the first is shown, e.g. "a.jpg,b.jpg" gives
        // "a.jpg"; a null img passes null to the loader.
        App.loadImageWithGlide(data.img?.split(",")?.get(0), ivThumb)
        tvWorkTitle.text = data.activityWorks + "号作品"
        tvTitle.text = data.title
        tvActiveCore.text = "${data.voteNum}票"
        // Voters are asked for by the work's number within its activity, so this request can only
        // follow the detail; a null number is sent as "".
        mPresenter.requestActivityWorkVoterList(data.activityId, data.activityWorks ?: "")
    }

    override fun updateVoterList(data: List<OnlineWork>) {
        adapter.setNewData(data)
    }

    /**
     * Refreshes the vote count and, through updateWorkDetail, the voter list.
     */
    override fun updateVote() {
        mPresenter.requestActivityWorkDetail(id)
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}

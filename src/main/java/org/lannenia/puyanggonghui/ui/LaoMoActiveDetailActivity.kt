/*
 * Loads one activity by the id extra. mInit records a read, then requests the detail and the first
 * page of comments, and the callbacks fill the views. The like button changes liked and likeCount
 * on screen before the server answers, and updateActiveDetail overwrites both with the server's
 * values whenever it arrives. Sending a comment clears the box and reloads the comment list once
 * the presenter reports back.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_lao_mo_active_detail.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.LaoMoActiveContract
import org.lannenia.puyanggonghui.contract.LaoMoActivePresenter
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.LaoMoActiveDetail
import org.lannenia.puyanggonghui.model.LaoMoComment
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.ui.adapter.LaoMoCommentAdapter
import org.lannenia.puyanggonghui.utils.CallUtils
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * A volunteer activity: opening it counts a read; its like toggles, and its comments can be read and added.
 */
class LaoMoActiveDetailActivity : BaseActivity(), LaoMoActiveContract.View {
    private val mPresenter by lazy { LaoMoActivePresenter() }
    private val adapter = LaoMoCommentAdapter(mutableListOf(), R.layout.adapter_lao_mo_comment_item)
    /**
     * The activity id from the intent; it is 0 when the extra is missing.
     */
    private var id = 0
    /**
     * The like state shown on screen; it is set from the server in updateActiveDetail and flipped
     * locally on each tap.
     */
    private var liked = false
    private var likeCount = 0

    override fun getContextViewId(): Int = R.layout.activity_lao_mo_active_detail

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("活动详情", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        id = intent.getIntExtra("id", 0)
        mPresenter.attachView(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        ivPraiseStatus.setOnClickListener {
            // A user who is not logged in gets the login screen, and no like request is sent; the
            // count stays as it is.
            if (isNotLogin()) return@setOnClickListener startNewActivity(LoginActivity::class.java)
            mPresenter.requestLove(mapOf("activityId" to id, "userId" to App.loginUser.id))
            // The toggle is applied without waiting for the server. For example, not liked with 4
            // likes becomes liked with 5, and a second tap goes back to not liked with 4.
            liked = !liked
            likeCount += if (liked) 1 else -1
            showLike()
        }
        tvSend.setOnClickListener {
            val content = etComment.text.toString().trim()
            // Login is checked before the content, so a user who is not logged in is sent to login
            // even when the box is empty.
            when {
                isNotLogin() -> startNewActivity(LoginActivity::class.java)
                content.isEmpty() -> ToastUtil.showShort("请输入评论内容")
                else -> mPresenter.requestComment(mapOf("activityId" to "$id", "userId" to "${App.loginUser.id}", "content" to content))
            }
        }
        // A read is recorded on every opening of the screen; it is requested before the detail.
        mPresenter.requestReadCount(mapOf("activityId" to id, "userId" to App.loginUser.id))
        mPresenter.requestLaoMoActiveDetail(mapOf("id" to "$id", "readUserId" to "${App.loginUser.id}"))
        loadComments()
    }

    private fun loadComments() {
        // Only the first 50 comments are fetched, and each reload replaces the whole list.
        mPresenter.requestLaoMoActiveCommentList(mapOf("activityId" to "$id", "page" to "1", "size" to "50"))
    }

    private fun showLike() {
        ivPraiseStatus.setImageResource(if (liked) R.drawable.icon_video_005 else R.drawable.icon_video_004)
        tvPraiseCount.text = likeCount.toString()
    }

    override fun updateActiveDetail(data: LaoMoActiveDetail) {
        tvActivityTitle.text = data.title
        tvActivityTime.text = CallUtils.formatDateStr(data.createTime, "yyyy-MM-dd")
        tvActivityDesc.text = data.activityContent
        tvVisitCount.text = "阅读 ${data.readCount}"
        // A likeStatus of 1 means liked; any other value is treated as not liked.
        liked = data.likeStatus == 1
        likeCount = data.likeCount
        showLike()
    }

    override fun updateActiveComment(data: CommonList<LaoMoComment>) {
        adapter.setNewData(data.rows)
    }

    override fun updateComment(data: Response<String>) {
        etComment.setText("")
        // The list is fetched again rather than the comment being added locally, so it shows the
        // server's content and order.
        loadComments()
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}

/*
 * Builds the captain's publish form. At start the presenter looks up the captain's team by the
 * user's phone, and that answer fills groupId and the member list. Members are ticked in
 * LaoMoUserAdapter, and each tick arrives as a UserSelectEvent that refreshes the count.
 * Submitting validates the fields, then either posts at once when no picture is chosen or opens
 * the loading dialog and hands the pictures to uploadNewList. A successful create closes the
 * screen.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.yanzhenjie.album.Album
import kotlinx.android.synthetic.main.activity_lao_mo_active_create.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.base.EventBusHub
import org.lannenia.puyanggonghui.contract.LaoMoActiveContract
import org.lannenia.puyanggonghui.model.LaoMoZhiYuanDuiDetail
import org.lannenia.puyanggonghui.ui.adapter.LaoMoUserAdapter
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * A captain publishes an activity of the team: title, content, pictures (uploaded first) and the
 * members who took part.
 */
class LaoMoActiveCreateActivity : BaseActivity(), LaoMoActiveContract.View {
    private val mPresenter by lazy(MPresenterInitializer)
    private val adapter = LaoMoUserAdapter(mutableListOf(), R.layout.adapter_lao_mo_user_item)
    /**
     * Local paths of the chosen pictures; each pick appends, so two picks add both batches.
     */
    private val images = mutableListOf<String>()
    /**
     * The team id set in updateLaoMoCaptain; it stays 0 until that answer arrives.
     */
    private var groupId = 0

    override fun getContextViewId(): Int = R.layout.activity_lao_mo_active_create

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!).bgWhite().setTitle("发布活动", R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) { onBackPressed() }
        mPresenter.attachView(this)
        // Registered here and unregistered in onDestroy, so member ticks are counted only while
        // this screen exists.
        EventBus.getDefault().register(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(mRecyclerView)
        tvAddImage.setOnClickListener {
            // A single pick allows at most 9 files; the label shows the running total held in
            // images.
            Album.image(this).multipleChoice().selectCount(9).onResult { files ->
                images.addAll(files.map { it.path })
                tvAddImage.text = "已选${images.size}张图片"
            }.start()
        }
        tvSubmit.setOnClickListener {
            // Only the first failing check is reported. Without pictures the activity is posted
            // directly with an empty image list.
            when {
                etTitle.text.toString().trim().isEmpty() -> ToastUtil.showShort("请输入活动标题")
                etContent.text.toString().trim().isEmpty() -> ToastUtil.showShort("请输入活动内容")
                adapter.data.none { it.isSelect } -> ToastUtil.showShort("请选择参与队员")
                images.isEmpty() -> postActive(listOf())
                else -> {
                    show()
                    uploadNewList(images)
                }
            }
        }
        // A missing phone is sent as an empty string.
        mPresenter.requestLaoMoCaptain(App.loginUser.phone ?: "")
    }

    @Subscribe
    fun onUserSelect(event: EventBusHub.UserSelectEvent) {
        // The count is taken from the adapter's data, not from the event, so it matches the rows
        // ticked at that moment.
        tvCount.text = "已选${adapter.data.count { it.isSelect }}人"
    }

    /** Sends the activity with the uploaded pictures' addresses. */
    fun postActive(urls: List<String>) {
        // Every value is sent as text, and ids and urls are joined with commas; for example,
        // ticked members 3 and 7 become "3,7".
        mPresenter.requestLaoMoCreateActive(mapOf(
            "groupId" to "$groupId", "title" to etTitle.text.toString().trim(),
            "activityContent" to etContent.text.toString().trim(), "images" to urls.joinToString(","),
            "userIds" to adapter.data.filter { it.isSelect }.joinToString(",") { "${it.id}" },
            "phoneNumber" to (App.loginUser.phone ?: "")))
    }

    override fun updateLaoMoCaptain(data: LaoMoZhiYuanDuiDetail) {
        groupId = data.id
        // The member rows come from the captain's team, and nothing here ticks any of them.
        adapter.setNewData(data.users)
    }

    override fun updateLaoMoCreateActive(data: Int) {
        ToastUtil.showShort("发布成功")
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun showLoading() = show()

    override fun dismissLoading() = dismiss()
}

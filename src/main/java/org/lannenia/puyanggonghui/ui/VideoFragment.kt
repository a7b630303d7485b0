/*
 * Lists skill videos in pages of ten for one of three tabs chosen by the "kind" argument. That
 * argument picks the title, the adapter type and the list that SkillModel returns. Each time the
 * tab becomes visible, the page counter resets and the first page loads; the adapter's load-more
 * callback fetches the pages after it. Taps on a row's child views go through onChildClick. The
 * cover plays the video in one shared VideoView that moves from row to row, while like, collect
 * and download need a login and update the row from the server's answer.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dueeeke.videoplayer.player.VideoView
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseFragment
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.PageBean
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.VideoBean
import org.lannenia.puyanggonghui.net.SkillModel
import org.lannenia.puyanggonghui.ui.adapter.VideoAdapter
import org.lannenia.puyanggonghui.utils.ShareUtils
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * A video tab of StudyActivity. kind 0: the user's collected skill videos, 1: the skill videos,
 * 2: the download list. A cover plays its video; like, collect and download ask the server.
 */
class VideoFragment : BaseFragment() {
    companion object {
        /**
         * Indexed by kind, so kind must be 0, 1 or 2.
         */
        private val titles = arrayOf("我的收藏", "技能视频", "视频下载")

        fun newInstance(kind: Int): VideoFragment {
            val fragment = VideoFragment()
            // kind travels in the arguments bundle, which Android keeps when it recreates the
            // fragment.
            fragment.arguments = Bundle().apply { putInt("kind", kind) }
            return fragment
        }
    }

    /**
     * requireArguments throws if the fragment was created without arguments, so create it through
     * newInstance.
     */
    private val kind by lazy { requireArguments().getInt("kind") }
    private val datas = mutableListOf<VideoBean>()
    private val adapter by lazy { VideoAdapter(datas, R.layout.adapter_video_item) }
    /**
     * A single player is reused for every row, so only one video plays at a time.
     */
    private val videoView by lazy { VideoView(requireContext()) }
    /**
     * Next page to request; it starts at 1 and grows by one after each page that arrives.
     */
    private var page = 1

    override fun getContextViewId(): Int = R.layout.fragment_video

    override fun mInit(savedInstanceState: Bundle?) {
        val list = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        list.layoutManager = LinearLayoutManager(getAct())
        // Kind 0 gets adapter type 0; the other two kinds share type 1.
        adapter.setType(if (kind == 0) 0 else 1)
        adapter.bindToRecyclerView(list)
        adapter.setOnItemChildClickListener { _, view, position -> onChildClick(view, datas[position], position) }
        // The load-more callback calls load with the current page, which already points past the
        // last page received.
        adapter.setOnLoadMoreListener({ load() }, list)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        (getAct() as StudyActivity).topbar?.setTitle(titles[kind])
        (getAct() as StudyActivity).topbar?.removeAllRightViews()
        // Going back to page 1 on every show makes load clear and refill the list, so a reopened
        // tab shows the server's current state.
        page = 1
        load()
    }

    private fun load() {
        SkillModel.requestVideos(kind, PageBean(page, 10, App.loginUser.id))
            .subscribe(object : ErrorHandleSubscriber<Response<CommonList<VideoBean>>>(App.rxErrorHandler) {
                override fun onNext(t: Response<CommonList<VideoBean>>) {
                    // A non-OK reply shows the message and leaves page unchanged, so the next load
                    // asks for the same page again.
                    if (t.code != Constant.OK) return ToastUtil.showShort(t.message)
                    // Clearing only when the first page arrives keeps the old rows on screen until
                    // the new ones are ready.
                    if (page == 1) datas.clear()
                    datas.addAll(t.data.rows)
                    page++
                    adapter.notifyDataSetChanged()
                    // Example: total 23 with pages of 10. After two loads, 20 < 23 and load-more
                    // stays open; after the third, 23 >= 23 and loading ends.
                    if (datas.size >= t.data.total) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                }
            })
    }

    private fun onChildClick(view: View, item: VideoBean, position: Int) {
        // Playing needs no login; every other child view sends a logged-out user to LoginActivity
        // instead.
        if (view.id != R.id.prepare_view && getAct().isNotLogin()) return getAct().startNewActivity(LoginActivity::class.java)
        when (view.id) {
            R.id.prepare_view -> {
                // release stops what was playing. The player is then taken out of its old row
                // before being added to this one, since a view can have only one parent.
                videoView.release()
                (videoView.parent as ViewGroup?)?.removeView(videoView)
                (view as ViewGroup).addView(videoView)
                videoView.setUrl(item.url)
                videoView.start()
            }
            R.id.ivLike, R.id.tvLike -> SkillModel.requestLove(kind, App.loginUser.id, item.id).subscribe(
                object : ErrorHandleSubscriber<Response<Int>>(App.rxErrorHandler) {
                    override fun onNext(t: Response<Int>) {
                        if (t.code != Constant.OK) return ToastUtil.showShort(t.message)
                        // The like state flips locally, while the count comes from the server's
                        // reply.
                        item.likeStatus = if (item.likeStatus == 1) 0 else 1
                        item.likeCount = t.data
                        adapter.notifyItemChanged(position)
                    }
                })
            R.id.ivCollection, R.id.tvCollection, R.id.ivDownload, R.id.tvDownload -> SkillModel.requestCollection(kind, App.loginUser.id, item.id).subscribe(
                object : ErrorHandleSubscriber<Response<Int>>(App.rxErrorHandler) {
                    override fun onNext(t: Response<Int>) {
                        if (t.code != Constant.OK) return ToastUtil.showShort(t.message)
                        // On the collected tab (kind 0), a reply of 0 removes the row. The whole
                        // list is redrawn because the positions after it shift.
                        item.collect = t.data
                        if (kind == 0 && t.data == 0) datas.removeAt(position)
                        adapter.notifyDataSetChanged()
                    }
                })
            // A null title or url is shared as an empty string.
            R.id.ivShare, R.id.tvShare -> ShareUtils().share(getAct(), item.title ?: "", "", item.url ?: "", "")
        }
    }
}

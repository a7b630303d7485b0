/*
 * Binds a video card with a thumbnail, title, like count, collect and like icons, a pin marker and
 * a formatted creation time. It registers click listeners on the interactive children, so the
 * hosting screen handles play, like, collect, download and share by view id. A mode set through
 * setType is read on every bind. Mode 0 shows the delete action, and any other value shows the
 * download action, so rows bound earlier keep the old mode until they are rebound.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dueeeke.videocontroller.component.PrepareView

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.VideoBean

class VideoAdapter(datas: MutableList<VideoBean>, layoutResId: Int) : BaseQuickAdapter<VideoBean, BaseViewHolder>(layoutResId, datas) {
    var datas = datas

    private var type = 0

    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(helper: BaseViewHolder, item: VideoBean) {
        // The thumbnail URL is the video URL with Constant.suffixEnd appended, loaded into the
        // thumb image inside the PrepareView.
        val url = item.url + Constant.suffixEnd
        val view = (helper.getView(R.id.prepare_view) as PrepareView).findViewById<ImageView>(R.id.thumb)
        App.loadImageWithGlide(url, view)
        helper.setText(R.id.tvTitle, item.title)
        helper.setText(R.id.tvLike, "${item.likeCount}")
        if (type == 0) {
            helper.setGone(R.id.layDownload, false)
            helper.setGone(R.id.layDel, true)
        } else {
            helper.setGone(R.id.layDownload, true)
            helper.setGone(R.id.layDel, false)
        }
        //是否收藏
        if (item.collect == 1) {
            helper.setImageResource(R.id.ivCollection, R.drawable.icon_video_002)
            helper.setText(R.id.tvCollection, "已收藏")
            // The download label follows the same collect flag; no separate field drives it.
            helper.setText(R.id.tvDownload, "已下载")
        } else {
            helper.setImageResource(R.id.ivCollection, R.drawable.icon_video_001)
            helper.setText(R.id.tvCollection, "收藏")
            helper.setText(R.id.tvDownload, "下载")
        }
        //是否点赞
        if (item.likeStatus == 1) {
            helper.setImageResource(R.id.ivLike, R.drawable.icon_video_005)
        } else {
            helper.setImageResource(R.id.ivLike, R.drawable.icon_video_004)
        }
        // The pin icon is visible only when stick is positive.
        helper.setGone(R.id.ivTop, item.stick > 0)

        helper.addOnClickListener(R.id.prepare_view)
        helper.addOnClickListener(R.id.ivLike)
        helper.addOnClickListener(R.id.tvLike)
        helper.addOnClickListener(R.id.ivCollection)
        helper.addOnClickListener(R.id.tvCollection)
        helper.addOnClickListener(R.id.ivDownload)
        helper.addOnClickListener(R.id.tvDownload)
        helper.addOnClickListener(R.id.ivShare)
        helper.addOnClickListener(R.id.tvShare)
        try {
            if (TextUtils.isEmpty(item.createTime)) {
                helper.setText(R.id.tvCreateTime, "")
            } else {
                // This expects "yyyy-MM-dd HH:mm:ss". The value is split on the space, then on '-'
                // and ':', and rebuilt as year年month月day日 HH:mm with the seconds dropped. Input
                // missing either part throws an index error, and the catch below turns that into a
                // blank time.
                val list = item.createTime!!.split(" ")
                val date = list[0].split("-")
                val time = list[1].split(":")
                helper.setText(R.id.tvCreateTime, "${date[0]}年${date[1]}月${date[2]}日 ${time[0]}:${time[1]}")
            }
        } catch (e: Exception) {
            helper.setText(R.id.tvCreateTime, "")
        }
    }
}

package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.c_2
import com.chad.library.adapter.base.e_2
import com.dueeeke.videocontroller.component.PrepareView

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.model.VideoBean

class VideoAdapter2(datas: MutableList<VideoBean>, layoutResId: Int) : c_2<VideoBean, e_2>(layoutResId, datas) {
    var datas = datas

    private var type = 0

    /**
     * Type 0 shows delete and hides download; any other value shows download and hides delete.
     */
    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(helper: e_2, item: VideoBean) {
        // The thumbnail URL is the video URL plus Constant.suffixEnd.
        val url = item.url + Constant.suffixEnd
        val view = (helper.k(R.id.prepare_view) as PrepareView).findViewById<ImageView>(R.id.thumb)
        App.loadImageWithGlide(url, view)
        helper.N(R.id.tvTitle, item.title)
        helper.N(R.id.tvLike, "${item.likeCount}")
        if (type == 0) {
            helper.t(R.id.layDownload, false)
            helper.t(R.id.layDel, true)
        } else {
            helper.t(R.id.layDownload, true)
            helper.t(R.id.layDel, false)
        }
        //是否收藏
        if (item.collect == 1) {
            // One collect flag drives both the collect and download labels, so a collected item
            // also reads as downloaded.
            helper.w(R.id.ivCollection, R.drawable.icon_video_002)
            helper.N(R.id.tvCollection, "已收藏")
            helper.N(R.id.tvDownload, "已下载")
        } else {
            helper.w(R.id.ivCollection, R.drawable.icon_video_001)
            helper.N(R.id.tvCollection, "收藏")
            helper.N(R.id.tvDownload, "下载")
        }
        //是否点赞
        if (item.likeStatus == 1) {
            helper.w(R.id.ivLike, R.drawable.icon_video_005)
        } else {
            helper.w(R.id.ivLike, R.drawable.icon_video_004)
        }
        helper.t(R.id.ivTop, item.stick > 0)

        // Registers child clicks so the adapter's child click listener receives taps on these
        // views.
        helper.c(R.id.prepare_view)
        helper.c(R.id.ivLike)
        helper.c(R.id.tvLike)
        helper.c(R.id.ivCollection)
        helper.c(R.id.tvCollection)
        helper.c(R.id.ivDownload)
        helper.c(R.id.tvDownload)
        helper.c(R.id.ivShare)
        helper.c(R.id.tvShare)
        // createTime is expected as "yyyy-MM-dd HH:mm:ss", e.g. "2020-05-01 08:30:00" becomes
        // "2020年05月01日 08:30"; seconds are dropped.
        try {
            if (TextUtils.isEmpty(item.createTime)) {
                helper.N(R.id.tvCreateTime, "")
            } else {
                val list = item.createTime!!.split(" ")
                val list2 = list[0].split("-")
                val list3 = list[1].split(":")
                helper.N(R.id.tvCreateTime, "${list2[0]}年${list2[1]}月${list2[2]}日 ${list3[0]}:${list3[1]}")
            }
        } catch (e: Exception) {
            helper.N(R.id.tvCreateTime, "")
        }
    }
}

/*
 * Renders each circle post with the poster's nickname and avatar, site, like and comment counts,
 * content and up to three image thumbnails. Clicks on like, comment and more are registered with
 * the adapter's child-click handling. The more button appears only when the post's userId equals
 * the logged-in user's id.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.QuanZiItem

/**
 * 2.职工圈的列表适配器
 */
class ZhiGongQuanAdapter(data: MutableList<QuanZiItem>, layoutRes: Int) :
        BaseQuickAdapter<QuanZiItem, BaseViewHolder>(layoutRes, data) {

    override fun convert(holder: BaseViewHolder, item: QuanZiItem) {
        val host = item.appHostCircleUser
        holder.setText(R.id.tvName, host?.nickname)
        holder.setText(R.id.tvDepartment, item.site)
        holder.setText(R.id.tvLike, item.dianZan.toString())
        holder.setText(R.id.tvComment, item.pingLun.toString())
        holder.setText(R.id.tvContent, item.content)

        // 点赞、评论、更多的点击事件
        holder.addOnClickListener(R.id.tvLike)
        holder.addOnClickListener(R.id.tvComment)
        holder.addOnClickListener(R.id.ivMore)

        val ivAvatar = holder.getView(R.id.ivAvatar) as ImageView
        // Resetting to the default first stops a recycled holder from showing the previous post's
        // avatar.
        ivAvatar.setImageResource(R.drawable.icon_default_small)
        App.loadImageWithGlide(item.appHostCircleUser.avatar, ivAvatar)
        val tvLike = holder.getView(R.id.tvLike) as TextView
        // A dianZanState of 0 shows icon_quanzi_002, and any other value shows icon_quanzi_005.
        if (item.dianZanState == 0) {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_quanzi_002, 0, 0, 0)
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_quanzi_005, 0, 0, 0)
        }

        holder.setVisible(R.id.ivMore, item.userId == App.loginUser.id)

        if (TextUtils.isEmpty(item.img)) {
            holder.setGone(R.id.tvEtImgSize, false)
            holder.setGone(R.id.llImages, false)
        } else {
            holder.setGone(R.id.llImages, true)
            val llImages = holder.getView(R.id.llImages) as LinearLayout
            // The old thumbnails are cleared because a recycled holder still contains the previous
            // post's images.
            llImages.removeAllViews()

            // Blank entries are dropped, so "a.jpg,,b.jpg," yields two images.
            val arrayImg = item.img!!.split(",").filter {
                it.trim().isNotEmpty()
            }

            // Integer pixels: with a 1080px screen at 3x density, (1080 − 60) / 3 − 30 = 310px per
            // side.
            val size = (ScreenUtils.getScreenWidth() - QMUIDisplayHelper.dp2px(mContext, 20)) / 3 -
                    QMUIDisplayHelper.dp2px(mContext, 10)

            arrayImg.take(3).forEachIndexed { index, s ->
                val iv = ImageView(mContext)
                val lp = LinearLayout.LayoutParams(size, size)
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                iv.setBackgroundColor(Color.LTGRAY)
                // Only the middle thumbnail gets 5dp side margins, which spaces the three images
                // apart.
                if (index == 1)
                    lp.setMargins(QMUIDisplayHelper.dp2px(mContext, 5), 0,
                            QMUIDisplayHelper.dp2px(mContext, 5), 0)
                else
                    lp.setMargins(0, 0, 0, 0)
                iv.layoutParams = lp
                //加载图片
                llImages.addView(iv)
                App.loadImageWithGlide(s, iv)
                // The count label is shown only on the third image and reads the number beyond
                // three, so five images show "+2". With fewer than three images, the last pass
                // hides it.
                holder.setGone(R.id.tvEtImgSize, (index == 2))
                holder.setText(R.id.tvEtImgSize, "+${arrayImg.size - 3}")
            }
        }
    }
}

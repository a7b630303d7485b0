/*
 * Shows news list rows with an optional 100 dp thumbnail, the title, the creation time and a read
 * count built as browse followed by "阅读".
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.ServiceNews

class HomeListAdapter(data: MutableList<ServiceNews>, layoutResId: Int) :
    BaseQuickAdapter<ServiceNews, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: ServiceNews) {
        val imgView = holder.getView<ImageView>(R.id.ivPic)
        // The width is set in both branches: an empty img collapses the image to zero width, and a
        // recycled row gets its width restored otherwise.
        if (TextUtils.isEmpty(item.img)){
            imgView.layoutParams.width = 0
        }else{
            imgView.layoutParams.width = QMUIDisplayHelper.dp2px(mContext,100)
        }
        App.loadImageWithGlide(item.img, imgView)
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvDate, item.createTime)
        holder.setText(R.id.tvCount, "${item.browse}阅读")
    }
}

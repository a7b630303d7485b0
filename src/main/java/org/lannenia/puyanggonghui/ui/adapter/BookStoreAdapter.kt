/*
 * Binds each BookStoreNews in the list to one row of the given layout. study, site and assistant
 * fill three text views, and the thumbnail is either loaded from img through
 * App.loadImageWithGlide or set to icon_default.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.model.BookStoreNews

class BookStoreAdapter (data: MutableList<BookStoreNews>, layoutResId: Int) : BaseQuickAdapter<BookStoreNews, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: BookStoreNews) {
        holder.setText(R.id.tvTitle,item.study)
        holder.setText(R.id.tvAddress, item.site)
        holder.setText(R.id.tvDetail, item.assistant)


        // TextUtils.isEmpty is true for both null and "", so either case shows the default icon.
        if (TextUtils.isEmpty(item.img)) {
            holder.setImageResource(R.id.ivThumb, R.drawable.icon_default)
        }else{
            // only the first of the comma-separated images is shown
            item.img?.let {
                // For example, "a.jpg,b.jpg" loads "a.jpg", and a value with no comma is used
                // whole.
                App.loadImageWithGlide(
                    it.split(",")[0], holder.getView(
                        R.id.ivThumb
                    ))
            }

        }

    }

}

/*
 * A banner page holder: initView finds the ImageView once, and updateUI loads the page's data,
 * turned into a string, into it through App.loadImageWithGlide. initView must run first, since
 * imageView is lateinit.
 */
package org.lannenia.puyanggonghui.ui.adapter

import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App

/** One banner page: the image at the address it is given. */
class NetWorkImageHolderView(itemView: View?) : Holder<Any>(itemView) {
    private lateinit var imageView: ImageView

    override fun initView(itemView: View) {
        imageView = itemView.findViewById(R.id.ivBanner)
    }

    override fun updateUI(data: Any) {
        App.loadImageWithGlide(data.toString(), imageView)
    }
}

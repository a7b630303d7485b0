package org.lannenia.puyanggonghui.view.RCLayout

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView with rounded corners (the picture is clipped to a rounded rectangle of the radius).
 */
class RCImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var radius = 0

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        clipToOutline = true
    }

    /** The corner radius in pixels. */
    fun setRadius(radius: Int) {
        this.radius = radius
        invalidateOutline()
    }
}

package org.lannenia.puyanggonghui.view.RCLayout

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView with rounded corners (the picture is clipped to a rounded rectangle of the radius),
 * or round as a circle.
 */
class RCImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var radius = 0
    private var roundAsCircle = false

    init {
        // The outline is computed from the view's current size, so it follows resizes.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The oval fills the whole bounds, so a view that is not square gets an ellipse
                // instead of a circle.
                if (roundAsCircle) outline.setOval(0, 0, view.width, view.height)
                else outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        // Without clipToOutline the outline would only cast a shadow and the picture would not be
        // clipped.
        clipToOutline = true
    }

    /** The corner radius in pixels. */
    fun setRadius(radius: Int) {
        this.radius = radius
        // The setters only store the value. invalidateOutline makes the view ask getOutline again.
        invalidateOutline()
    }

    fun setRoundAsCircle(roundAsCircle: Boolean) {
        this.roundAsCircle = roundAsCircle
        invalidateOutline()
    }
}

/*
 * Wraps a QMUITopBarLayout in a fluent builder: each method forwards one change (a button,
 * background, title or custom view) to the bar and returns the same helper, so calls can be
 * chained. Colors are passed as resource ids and resolved through ContextCompat against the bar's
 * own context, which is captured once at construction. Every call goes through a safe call on
 * topbar, so if that field is later set to null, calls become no-ops that still return the helper.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.lannenia.puyanggonghui.R

class TopBarHelper(topbar: QMUITopBarLayout) {

    /**
     * Set only in init, but kept nullable and public, which is why every method reaches the bar
     * through ?.
     */
    var topbar: QMUITopBarLayout? = null
    /**
     * Taken from the bar at construction and used only to turn color resource ids into color ints.
     */
    lateinit var ctx: Context
    init {
        this.topbar = topbar
        ctx=topbar.context
    }

    /**
     * 往左边增加 ImageButton
     */
    fun addLeftImageButton(@DrawableRes res: Int, idRes: Int, listener: View.OnClickListener): TopBarHelper {
        // The bar creates the button and returns it, and idRes becomes that view's id, so the
        // listener is attached to the new button rather than to the bar.
        this.topbar?.addLeftImageButton(res, idRes)?.setOnClickListener(listener)
        return this
    }

    /**
     * 往左边增加 TextButton
     */
    fun addLeftTextButton(res: Int, idRes: Int, listener: View.OnClickListener): TopBarHelper {
        this.topbar?.addLeftTextButton(res, idRes)?.setOnClickListener(listener)
        return this
    }

    /**
     * 往右边边增加 ImageButton
     */
    fun addRightImageButton(@DrawableRes res: Int, idRes: Int, listener: View.OnClickListener): TopBarHelper {
        this.topbar?.addRightImageButton(res, idRes)?.setOnClickListener(listener)
        return this
    }

    /**
     * 往右边边增加 TextButton
     */
    fun addRightTextButton(res: Int, idRes: Int, listener: View.OnClickListener): TopBarHelper {
        this.topbar?.addRightTextButton(res, idRes)?.setOnClickListener(listener)
        return this
    }

    /**
     * 往右边边增加 CustomView
     */
    fun addRightViewButton(view: View, idRes: Int): TopBarHelper {
        this.topbar?.addRightView(view, idRes)
        return this
    }

    /**
     *  设置Background
     */
    fun bgColor(colorRes: Int): TopBarHelper {
        // colorRes must be a color resource id such as R.color.white, not an ARGB value;
        // ContextCompat.getColor resolves it against the bar's context.
        this.topbar?.setBackgroundColor(ContextCompat.getColor(ctx, colorRes))
        return this
    }

    fun bgWhite(): TopBarHelper {
        // The helper returned by bgColor is ignored because it is the same instance as this.
        this.bgColor(R.color.white)
        return this
    }

    /**
     * 往左边增加 TextButton
     */
    fun addLeftTextButton(res: String, idRes: Int, colorRes: Int, listener: View.OnClickListener): TopBarHelper {
        // This overload takes literal text instead of a string resource id, and it also colors the
        // button's text before attaching the listener.
        val button = this.topbar?.addLeftTextButton(res, idRes)
        button?.setTextColor(ContextCompat.getColor(ctx, colorRes))
        button?.setOnClickListener(listener)
        return this
    }

    /**
     * 往右边边增加 TextButton
     */
    fun addRightTextButton(res: Int, idRes: Int, colorRes: Int, listener: View.OnClickListener): TopBarHelper {
        val button = this.topbar?.addRightTextButton(res, idRes)
        button?.setTextColor(ContextCompat.getColor(ctx, colorRes))
        button?.setOnClickListener(listener)
        return this
    }


    /**
     * 设置标题颜色
     */
    fun setTitle(title: String, colorRes: Int): TopBarHelper {
        // The bar's setTitle returns the title view, so the color is applied to the title text
        // rather than to the whole bar.
        this.topbar?.setTitle(title)?.setTextColor(ContextCompat.getColor(this.ctx, colorRes));
        return this
    }

    /**
     * 设置标题颜色
     */
    fun setTitle(resId: Int, colorRes: Int): TopBarHelper {
        this.topbar?.setTitle(resId)?.setTextColor(ContextCompat.getColor(this.ctx, colorRes));
        return this
    }
    /**
     * 设置标题颜色
     */
    fun setTitle(resId: Int): TopBarHelper {
        // This overload gives the title a default color of R.color.white.
        setTitle(resId, R.color.white);
        return this
    }
}

package com.blankj.utilcode.util

import androidx.recyclerview.widget.RecyclerView

/**
 * The app's own scroll helper, kept beside AndroidUtilCode's classes (the library has none by this name).
 */
object ScrollUtils {
    /** True when the list fits on screen and cannot scroll either way. */
    fun canNotScroll(recyclerView: RecyclerView): Boolean =
        !recyclerView.canScrollVertically(1) && !recyclerView.canScrollVertically(-1)
}

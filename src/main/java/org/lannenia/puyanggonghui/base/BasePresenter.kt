package org.lannenia.puyanggonghui.base

/**
 * Holds the view a presenter reports to; it is null until a screen attaches itself.
 */
open class BasePresenter<V> {
    var mRootView: V? = null

    fun attachView(view: V) {
        mRootView = view
    }
}

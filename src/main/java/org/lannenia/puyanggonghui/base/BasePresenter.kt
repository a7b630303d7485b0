package org.lannenia.puyanggonghui.base

/**
 * Holds the view a presenter reports to; it is null until a screen attaches itself, and after it detaches.
 */
open class BasePresenter<V> {
    /**
     * Callers reach it with ?., so answers after detachView are dropped.
     */
    var mRootView: V? = null

    fun attachView(view: V) {
        mRootView = view
    }

    /** A screen that goes before its answers arrive lets go of itself; later answers reach no view. */
    fun detachView() {
        mRootView = null
    }
}

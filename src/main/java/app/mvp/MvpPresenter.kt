package app.mvp

/**
 * The `in` modifier lets a presenter for a broader view type serve a narrower one.
 */
interface MvpPresenter<in V: MvpView> {
    /**
     * 注入view的实现
     */
    fun attachView(mRootView: V)

    /**
     * 解除绑定
     */
    fun detachView()

}

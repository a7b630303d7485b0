package app.mvp

/**
 * What every presenter may ask of its view: show and hide the loading state.
 */
interface MvpView {
    fun showLoading()

    /**
     * Ends the loading state that showLoading began.
     */
    fun dismissLoading()
}

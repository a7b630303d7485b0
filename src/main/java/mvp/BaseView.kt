package mvp

import app.mvp.MvpView

/**
 * The view base of the feedback contracts.
 */
interface BaseView : MvpView

/*
 * Declares a view and presenter pair with no members.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView

interface EmptyContract {
    interface View : MvpView
    interface Presenter
}

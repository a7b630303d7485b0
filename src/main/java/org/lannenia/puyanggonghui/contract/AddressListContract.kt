/*
 * Defines the contract for the address list: the presenter asks for one page of a user's
 * addresses, and the view receives them.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.Address

interface AddressListContract {
    interface View : MvpView {
        fun updateAdapterData(data: MutableList<Address>)
    }

    interface Presenter {
        fun getAddress(page: Int, size: Int, userId: Int)
    }
}

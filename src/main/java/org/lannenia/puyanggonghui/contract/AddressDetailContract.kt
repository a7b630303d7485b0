/*
 * Defines the contract for adding or editing an address. The presenter adds or updates an address.
 * A view must implement success and successUpdate, and the other two callbacks default to doing
 * nothing.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.Address
import org.lannenia.puyanggonghui.model.Province

interface AddressDetailContract {
    interface View : MvpView {
        fun success(address: Address)
        fun successUpdate(address: Address)
        fun successDelete(address: Address) {}
        fun updateAddressList(data: MutableList<Province>) {}
    }

    interface Presenter {
        fun requestAddressAdd(address: Address)
        fun requestAddressUpdate(address: Address)
    }
}

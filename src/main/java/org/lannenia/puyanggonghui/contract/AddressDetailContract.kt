package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.Address
import org.lannenia.puyanggonghui.model.Province

interface AddressDetailContract {
    interface View : MvpView {
        fun success(a: Address)
        fun successUpdate(a: Address)
        fun successDelete(a: Address) {}
        fun updateAddressList(data: MutableList<Province>) {}
    }

    interface Presenter {
        fun requestAddressAdd(a: Address)
        fun requestAddressUpdate(a: Address)
    }
}

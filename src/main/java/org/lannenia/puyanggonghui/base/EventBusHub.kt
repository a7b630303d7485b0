package org.lannenia.puyanggonghui.base

import org.lannenia.puyanggonghui.model.Address
import org.lannenia.puyanggonghui.model.LaoMoUserRegister

/**
 * The events the app posts on EventBus.
 */
class EventBusHub {
    /** A location request from Flutter: 1 start, 2 stop, 3 get the location once. */
    class RunEvent(val type: Int)

    /** An address deleted (type "0") or updated (type "1", with the new address). */
    class DeleteAddressEvent(val id: Int, val type: String, val address: Address? = null)

    /** A cart check box changed: 1 a goods row, 2 a shop's head (with its new state) of that shop. */
    class CalculatePriceEvent(val type: Int, val storeId: Int, val check: Boolean = false)

    /** The openid WeChat sign-in gave. */
    class OpenIdEvent(val openId: String)

    /** A volunteer was ticked or unticked in a pick list. */
    class UserSelectEvent(val type: Int, val user: LaoMoUserRegister?)
}

package org.lannenia.puyanggonghui.model

/**
 * An order; the constants are the values of payState.
 */
class Order {
    companion object {
        const val ORDER_STATE_WAITPAY = 0
        const val ORDER_STATE_WAITPASS = 1
        const val ORDER_STATE_WAITSIGN = 2
        const val ORDER_STATE_POSTSALE = 3
        const val ORDER_STATE_ERROR = 4
    }
}

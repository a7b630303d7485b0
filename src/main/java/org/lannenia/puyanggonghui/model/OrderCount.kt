package org.lannenia.puyanggonghui.model

/**
 * Numbers of the user's orders waiting for payment, shipping, receipt and review.
 */
data class OrderCount(
    val stayPayment: Int = 0,
    val stayShipments: Int = 0,
    val stayReceiving: Int = 0,
    val stayEvaluate: Int = 0
)

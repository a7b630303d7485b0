package org.lannenia.puyanggonghui.model

/**
 * An online promotion (vote) activity; no field is read by the app yet.
 */
class OnlinePromotion

package org.lannenia.puyanggonghui.model

/**
 * Envelope of every server answer: success flag, result code (Constant.OK on success), message and
 * the payload.
 */
data class Response<T>(
    var flag: Boolean,
    var code: Int,
    var message: String,
    var data: T
)

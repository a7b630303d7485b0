/*
 * Pairs a question with mutable answer state: the answered flag, the submit and click flags, and
 * the chosen answers.
 */
package org.lannenia.puyanggonghui.model

import android.widget.ImageView

class QuestionPage constructor(
    val question: Question,
    var isAnswer: Boolean,
    var isCanSubmit: Boolean,
    var isAnswerItemCanClick: Boolean,
    var singleAnswerImageView: ImageView?,
    var singleAnswer: String?,
    var multiAnswer: String?
)

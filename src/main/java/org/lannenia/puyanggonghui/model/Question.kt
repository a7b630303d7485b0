package org.lannenia.puyanggonghui.model

/**
 * One question of a profession's quiz: its text (title), options ("A.…"), the right option letter
 * (answer) and the points (integral) it gives. Sent back as a user's answer with userId and userAnswer.
 */
data class Question(
    val id: Int = 0,
    val profession: String? = null,
    val title: String? = null,
    val options: List<String> = emptyList(),
    val answer: String? = null,
    val integral: Int = 0,
    val userId: Int = 0,
    val userAnswer: String? = null
)

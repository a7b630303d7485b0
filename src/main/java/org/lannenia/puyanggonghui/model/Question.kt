package org.lannenia.puyanggonghui.model

/**
 * One question of a quiz; no field is read by the app yet.
 */
class Question

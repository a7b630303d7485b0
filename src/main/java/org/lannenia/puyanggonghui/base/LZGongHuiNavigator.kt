package org.lannenia.puyanggonghui.base

/**
 * Key under which navigation arguments are passed.
 */
const val KEY_ARGS = "_args"

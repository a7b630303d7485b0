package org.lannenia.puyanggonghui.model

/**
 * An entry of the model workers' side menu; isSelect marks the open one.
 */
data class WorkerHomeLeftItem(
    var title: String? = null,
    var isSelect: Boolean = false
)

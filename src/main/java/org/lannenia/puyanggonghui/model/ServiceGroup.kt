package org.lannenia.puyanggonghui.model

/**
 * A group of union service entries; no field is read by the app yet.
 */
class ServiceGroup

package org.lannenia.puyanggonghui.model

/**
 * The user's member card; no field is read by the app yet.
 */
class VIPCard

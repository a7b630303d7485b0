package org.lannenia.puyanggonghui.model

/**
 * Id answer of a service query; no field is read by the app yet.
 */
class ServiceId

/*
 * File-private monitorEnter and monitorExit stubs; nothing outside this file can call them.
 */
package stubs

// Both helpers reject every call.
private inline fun monitorEnter(monitor: Any) {
    throw UnsupportedOperationException("This function can only be used privately")
}

private fun monitorExit(monitor: Any) {
    throw UnsupportedOperationException("This function can only be used privately")
}

package stubs

// Both helpers reject every call.
private inline fun any(monitor: Any) {
    // Throws on every call, so callers never reach code after it.
    throw UnsupportedOperationException("This function can only be used privately")
}

private fun not(monitor: Any) {
    throw UnsupportedOperationException("This function can only be used privately")
}

// Stand-in for the g_faraday Flutter plugin: posting a notification to the Flutter side.
package com.yuxiaor.flutter.g_faraday.channels

import com.yuxiaor.flutter.g_faraday.Faraday

fun Faraday.postNotification(key: String, arguments: Any?) {
    notifications.add(key to arguments)
}

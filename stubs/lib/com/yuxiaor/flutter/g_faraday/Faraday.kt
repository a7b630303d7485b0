// Stand-in for the g_faraday Flutter plugin (hybrid native/Flutter routing). No Flutter engine runs
// here: a Flutter route opens FlutterPage, a plain page that shows the route and its arguments;
// calls from the Dart side arrive on commonChannel; notifications to Flutter are kept in order; a native
// page the Dart side pushes is made by the app's FaradayNavigator and started from the current page.
package com.yuxiaor.flutter.g_faraday

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import io.flutter.plugin.common.MethodChannel
import java.io.Serializable
import java.lang.ref.WeakReference

/** The app's part in routing: the intent that opens a native route the Dart side pushes. */
interface FaradayNavigator {
    fun create(name: String, arguments: Serializable?, options: HashMap<String, *>?): Intent?
}

object Faraday {
    /** The channel the Dart side calls native code on. */
    val commonChannel = MethodChannel("g_faraday/common")

    /** Notifications posted to the Flutter side, oldest first. */
    val notifications = ArrayList<Pair<String, Any?>>()

    private lateinit var navigator: FaradayNavigator
    internal var current: WeakReference<Activity>? = null

    fun startFlutterEngine(context: Context, navigator: FaradayNavigator, commonHandler: MethodChannel.MethodCallHandler? = null) {
        this.navigator = navigator
        commonChannel.setMethodCallHandler(commonHandler)
    }

    /** The Flutter page on screen. */
    fun getCurrentActivity(): Activity? = current?.get()

    /** The Dart side pushes a native route with its arguments. */
    fun pushNative(name: String, arguments: Serializable?) {
        navigator.create(name, arguments, null)?.let { getCurrentActivity()?.startActivity(it) }
    }

    /** Opens the Flutter page of this route with these arguments. */
    fun openFlutter(context: Context, routeName: String, arguments: Map<String, Any?>) {
        val intent = Intent(context, FlutterPage::class.java)
                .putExtra(FlutterPage.ROUTE, routeName)
                .putExtra(FlutterPage.ARGUMENTS, HashMap(arguments))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

/** The page a Flutter route would draw: here its route name and arguments as text. */
class FlutterPage : Activity() {
    companion object {
        const val ROUTE = "route"
        const val ARGUMENTS = "arguments"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.setPadding(48, 48, 48, 48)
        text.text = "Flutter: " + intent.getStringExtra(ROUTE) + "\n" + intent.getSerializableExtra(ARGUMENTS)
        setContentView(text)
    }

    override fun onResume() {
        super.onResume()
        Faraday.current = WeakReference(this)
    }
}

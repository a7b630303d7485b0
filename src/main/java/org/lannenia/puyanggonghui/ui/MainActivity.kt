package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.yuxiaor.flutter.g_faraday.Faraday
import com.yuxiaor.flutter.g_faraday.channels.postNotification
import me.yokeyword.fragmentation.SupportFragment
import org.lannenia.puyanggonghui.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.base.EventBusHub
import org.lannenia.puyanggonghui.utils.ToastUtil

/**
 * The main screen, at the bottom of the back stack: the app's tabs, one shown at a time. It stays
 * while the Flutter run page is on top, and locates for it: each fix goes to Flutter as "location".
 */
class MainActivity : BaseActivity() {

    /**
     * The list order is the tab order. An index here is both a button's place in the tab bar and
     * the argument to showTab.
     */
    private val tabs: List<Pair<String, SupportFragment>> by lazy {
        listOf("服务" to ServiceFragment(), "商城" to MallFragment(), "我的" to MineFragment.newInstance(null))
    }
    /**
     * This starts at 0 because loadMultipleRootFragment below shows index 0 first.
     */
    private var current = 0

    override fun getContextViewId(): Int = R.layout.activity_main

    override fun mInit(savedInstanceState: Bundle?) {
        // The 0 picks the first tab to show and hides the rest. It must agree with the starting
        // value of current.
        loadMultipleRootFragment(R.id.mainContainer, 0, *tabs.map { it.second }.toTypedArray())
        val tabBar = findViewById<LinearLayout>(R.id.tabBar)
        tabs.forEachIndexed { index, tab ->
            val button = TextView(this)
            button.text = tab.first
            button.gravity = Gravity.CENTER
            button.setOnClickListener { showTab(index) }
            tabBar.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // Since current is already 0, this only colours the buttons and switches no fragment.
        showTab(0)
        // Run page location calls arrive through the event bus from here on. onDestroy
        // unregisters.
        EventBus.getDefault().register(this)
    }

    /** A permission asked for by a tab (MineFragment's camera) comes back here: hand it on to the tabs. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every tab gets every result, so each tab must check its own requestCode.
        tabs.forEach { it.second.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    private fun showTab(index: Int) {
        // When the index is the current one, nothing is switched, so one fragment is never passed
        // as both shown and hidden.
        if (index != current) showHideFragment(tabs[index].second, tabs[current].second)
        current = index
        val tabBar = findViewById<LinearLayout>(R.id.tabBar)
        for (i in 0 until tabBar.childCount) {
            val color = if (i == index) R.color.colorAccent else R.color.public_color_999999
            (tabBar.getChildAt(i) as TextView).setTextColor(ContextCompat.getColor(this, color))
        }
    }

    /**
     * The client is built on first use. onDestroy reads it, so one is built then even if no run
     * event came.
     */
    private val locationClient: AMapLocationClient by lazy {
        AMapLocationClient(applicationContext).apply { setLocationListener { postLocation(it) } }
    }

    /** The run page's location calls (CommonHandler): 1 start, 2 stop, 3 the last fix once. */
    @Subscribe
    fun onRunEvent(event: EventBusHub.RunEvent) {
        when (event.type) {
            1 -> locationClient.startLocation()
            2 -> locationClient.stopLocation()
            // With no last fix, nothing goes to Flutter.
            3 -> locationClient.lastKnownLocation?.let { postLocation(it) }
        }
    }

    private fun postLocation(location: AMapLocation) {
        // A failed fix only shows a toast. Flutter hears nothing for it.
        if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
            Faraday.postNotification("location", hashMapOf("lat" to location.latitude, "lon" to location.longitude))
        } else {
            ToastUtil.showShort("定位失败")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering before the client is destroyed keeps a late run event from restarting it.
        EventBus.getDefault().unregister(this)
        locationClient.onDestroy()
    }
}

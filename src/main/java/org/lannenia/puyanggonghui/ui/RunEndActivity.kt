/*
 * Shows a finished run: the intent's "data" map supplies the start time, duration, distance,
 * calories and a JSON track, which fill the text views and are drawn on the map as a blue line
 * with start and end markers. mInit drives the setup in order: the map view is created first, then
 * the top bar, map and figures are set up, and finally location is restarted or permission is
 * requested. The activity forwards each lifecycle callback to the map view. Successful location
 * fixes are passed to the map's location listener to show the current position dot.
 */
package org.lannenia.puyanggonghui.ui

import android.Manifest
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.blankj.utilcode.util.ActivityUtils
import org.json.JSONArray
import org.json.JSONObject
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.model.LocationBean
import org.lannenia.puyanggonghui.utils.ToastUtil
import pub.devrel.easypermissions.EasyPermissions

class RunEndActivity : BaseActivity(), AMapLocationListener {
    lateinit var params: HashMap<String, Any>
    private var client: AMapLocationClient? = null
    var listener: LocationSource.OnLocationChangedListener? = null

    val datas: MutableList<LocationBean> = mutableListOf<LocationBean>()
    var aMap: AMap? = null

    override fun getContextViewId(): Int {
        return R.layout.activity_runend_layout
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Location restarts only when the result covers both requested permissions, the fine and
        // coarse pair asked for in mInit; whether they were granted is not checked.
        if (permissions.size == 2) {
            client?.let {
                it.stopLocation()
                it.startLocation()
            }
        }
    }

    override fun mInit(savedInstanceState: Bundle?) {
        // The map view must receive onCreate with the saved state before initMap fetches its map.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)

        try {
            // A missing or wrongly typed extra throws here and ends setup early, leaving the
            // screen without a top bar, track or figures.
            params = intent.getSerializableExtra("data") as HashMap<String, Any>
        } catch (e: Exception) {
            return
        }
        if (params == null) return

        initTopBar()
        initMap()
        initView()
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            client?.let {
                it.stopLocation()
                it.startLocation()
            }
        } else {
            // 需要权限
            EasyPermissions.requestPermissions(this, "请打开定位权限", 10, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    private fun initView() {
        val tvTime = findViewById<TextView>(R.id.tvTime)
        val tvWhenTime = findViewById<TextView>(R.id.tvWhenTime)
        val tvKM = findViewById<TextView>(R.id.tvKM)
        val tvPeiSu = findViewById<TextView>(R.id.tvPeiSu)
        val tvKilocalorie = findViewById<TextView>(R.id.tvKilocalorie)

        tvTime.text = (params["startTime"] ?: "").toString()
        // whenTime is a count of seconds, split into days, hours, minutes and seconds without zero
        // padding: 90061 gives 1 day, the 3661 left gives 1 hour, and 61 gives 1 minute and 1
        // second, shown as "1:1:1:1".
        val time = (params["whenTime"] ?: 0) as Int// 秒
        val days = time / (3600 * 24)
        var seconds = time - ((days) * (3600 * 24))
        val hours = seconds / 3600
        seconds -= (hours * 3600)
        val minutes = seconds / 60
        seconds -= (minutes * 60)
        tvWhenTime.text = "$days:$hours:$minutes:$seconds"
        // onceKilometre is read through its string form so that both Int and Double values parse;
        // dividing metres by 1000 gives km, so 2500 is shown as "2.50".
        val km = (params["onceKilometre"] ?: 0.0).toString().toDouble() / 1000// 公里
        tvKM.text = String.format("%.2f", km)
        tvKilocalorie.text = (params["kilocalorie"] ?: "").toString()
        // A zero distance shows pace "0" instead of dividing by zero, which for doubles would give
        // Infinity.
        if (km == 0.0) {
            tvPeiSu.text = "0"
        } else {
            // Pace is the seconds per kilometre, shown as whole minutes′seconds: 1500 s over
            // 2.5 km gives 600, shown as "10′0".
            val peisu = (time / km)
            val paceMinutes = (peisu / 60).toInt()
            val paceSeconds = (peisu % 60).toInt()
            tvPeiSu.text = "$paceMinutes′$paceSeconds"
        }
    }

    private fun initTopBar() {
        // The back button goes to the same handler as the system back key.
        val topBar = getTopbar()!!
        TopBarHelper(topBar)
                .bgWhite()
                .setTitle(R.string.title_run_end, R.color.public_black)
                .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black)
                { onBackPressedSupport() }
    }

    // 画轨迹
    fun drawRunPolyline(latLngs: MutableList<LatLng>) {
        // An empty track draws nothing, and a single point puts both markers on the same spot; the
        // points are joined in list order.
        if (latLngs.size == 0) return
        // 1、画起点 和 终点
        this.drawRunStartEndPoint(latLngs[0], latLngs[latLngs.size - 1])
        // 2、画连线
        this.aMap?.addPolyline(PolylineOptions().addAll(latLngs)
                .width(10f)
                .color(Color.parseColor("#ff1572f9")))
    }

    // 画轨迹的开始和结束点  icon_run_002 icon_run_003
    fun drawRunStartEndPoint(startPoint: LatLng, endPoint: LatLng) {
        // Start and end get different icons and flat markers that lie on the map surface; a fresh
        // options object is built for the end marker instead of reusing the start one.
        var markerOption = MarkerOptions()
        markerOption.position(startPoint)
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.resources, R.drawable.icon_run_002)))
        // 将Marker设置为贴地显示，可以双指下拉地图查看效果
        markerOption.setFlat(true)//设置marker平贴地图效果

        this.aMap?.addMarker(markerOption)

        markerOption = MarkerOptions()
        markerOption.position(endPoint)
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.resources, R.drawable.icon_run_003)))
        // 将Marker设置为贴地显示，可以双指下拉地图查看效果
        markerOption.setFlat(true)//设置marker平贴地图效果
        this.aMap?.addMarker(markerOption)
    }

    // 初始化地图样式
    private fun initMap() {
        // The map is fetched and zoomed only once, so a repeat call keeps the current camera.
        if (this.aMap == null) {
            this.aMap = findViewById<MapView>(R.id.mapView).map
            this.aMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))// 地图的放大比例
            this.aMap?.setMapTextZIndex(2)
        }
        // 自定义系统定位蓝点
        var myLocationStyle = MyLocationStyle()
        // 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.interval(2000)
        this.aMap?.setMyLocationStyle(myLocationStyle)
        // Turning on the location layer in locate mode shows the position dot and lets the map
        // trigger location.
        this.aMap?.isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        this.aMap?.setMyLocationType(AMap.LOCATION_TYPE_LOCATE)// 定位（AMap.LOCATION_TYPE_LOCATE）、

        var list = mutableListOf<LatLng>()
        try {
            // lngLat is a JSON array of objects with lat and lon keys; org.json's get throws on a
            // missing key, and that error or a bad number clears the whole list, so no partial
            // track is drawn.
            val jsonPointArray = JSONArray(params["lngLat"].toString())
            val length = jsonPointArray.length()
            for (i in 0 until length) {
                val jsonPoint = JSONObject(jsonPointArray.get(i).toString())
                val lat = jsonPoint["lat"] ?: "0.0"
                val lon = jsonPoint["lon"] ?: "0.0"
                list.add(LatLng(lat.toString().toDouble(), lon.toString().toDouble()))
            }
        } catch (e: Exception) {
            list = mutableListOf()
        }
        this.drawRunPolyline(list)
    }

    override fun onBackPressedSupport() {
        hideInput()
        // Finishes every activity above MainActivity but keeps MainActivity itself, returning to
        // it in one step.
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
    }
//--------------------------------地图部分-------------------------------------

    override fun onPause() {
        super.onPause()
        // The map view has no lifecycle of its own, so pause, resume, state saving and destroy are
        // each forwarded from the activity.
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
        // The location client is stopped before it is released, then cleared so later calls
        // through client?.let do nothing.
        client?.let {
            it.stopLocation()
            it.onDestroy()
        }
        client = null
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // Fixes are dropped while no map listener is attached; once one is attached, only
        // successful fixes reach it and any error code shows a toast.
        if (listener != null && aMapLocation != null) {
            if (aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
                //可在其中解析amapLocation获取相应内容。
                listener!!.onLocationChanged(aMapLocation);//显示系统小蓝点
            } else {
                ToastUtil.showShort("定位失败")
            }
        }
    }
}

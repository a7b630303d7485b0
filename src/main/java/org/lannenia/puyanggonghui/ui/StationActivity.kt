/*
 * Shows the union's service stations as markers on an AMap MapView. The MapView gets onCreate in
 * mInit, and onResume, onPause and onDestroy from the matching Activity callbacks, which the map
 * needs in order to run and release. After attaching to StationPresenter and showing the loading
 * indicator, getLocations is requested, and the presenter delivers the stations to addMarker.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.activity_station.*
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.contract.StationContract
import org.lannenia.puyanggonghui.contract.StationPresenter
import org.lannenia.puyanggonghui.model.LocationBean

/**
 * 服务站点: the union's service stations as markers on the map, which centres on the first.
 */
class StationActivity : BaseActivity(), StationContract.View {

    private val mPresenter by lazy { StationPresenter() }

    override fun getContextViewId(): Int = R.layout.activity_station

    override fun mInit(savedInstanceState: Bundle?) {
        TopBarHelper(topbar!!)
                .bgWhite()
                .setTitle(R.string.title_station, R.color.public_black)
                .addLeftImageButton(R.drawable.public_titlebar_icon_back_black, R.drawable.public_titlebar_icon_back_black) {
                    onBackPressed()
                }
        // The map view has to receive the saved state before its map is used.
        mapView.onCreate(savedInstanceState)
        mPresenter.attachView(this)
        showLoading()
        mPresenter.getLocations()
    }

    override fun addMarker(data: List<LocationBean>) {
        // One marker per station, titled with its name; the camera then centres on the first
        // station at zoom 12.
        data.forEach { mapView.map.addMarker(MarkerOptions().position(LatLng(it.latitude, it.longitude)).title(it.name)) }
        mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(data[0].latitude, data[0].longitude), 12f))
    }

    override fun showLoading() {
        show()
    }

    override fun dismissLoading() {
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, so the map is released last.
        mapView.onDestroy()
    }
}

/*
 * Pairs the station map screen with its presenter: getLocations is the request, and addMarker
 * takes the stations to mark.
 */
package org.lannenia.puyanggonghui.contract

import app.mvp.MvpView
import org.lannenia.puyanggonghui.model.LocationBean

interface StationContract {
    interface View : MvpView {
        fun addMarker(data: List<LocationBean>)
    }

    interface Presenter {
        fun getLocations()
    }
}

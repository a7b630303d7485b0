/*
 * Checks that the station map draws one marker per stored station, in table order, including a row
 * inserted just before the hub opens the map.
 */
package org.lannenia.puyanggonghui.ui;

import static org.junit.Assert.assertEquals;


import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StationTest {
    @Before
    public void setUp() {
        Host.startServer();
    }


    @Test
    public void theStationsMapShowsOneMarkerPerStoredStation() {
        StandInServer.insert("station", StandInServer.obj("name", "范县工会服务站", "address", "范县新区",
                "latitude", 35.8512, "longitude", 115.5043));
        Host.tapHub(Robolectric.buildActivity(MainActivity.class).setup().get(), "服务站点");

        StationActivity station = Host.next(StationActivity.class);
        MapView map = station.findViewById(R.id.mapView);
        // Markers appear only after the server answers, so they are read once the map has any.
        Host.await(() -> !map.getMap().getMapScreenMarkers().isEmpty());
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        // There are four markers: the table's three earlier stations plus the inserted one, which
        // comes last with its title and longitude intact.
        assertEquals(4, markers.size());
        assertEquals("市总工会职工服务中心", markers.get(0).getTitle());
        assertEquals("范县工会服务站", markers.get(3).getTitle());
        assertEquals(115.5043, markers.get(3).getPosition().longitude, 1e-9);
    }
}

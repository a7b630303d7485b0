/*
 * Checks HomeModel.requestBanner against the server's data. The answer for type bookstore is
 * collected in onNext and awaited on the main looper, then its banner values are compared in order
 * with the banner column of the rows of that type in StandInServer's banner table, along with code
 * 20000.
 */
package org.lannenia.puyanggonghui.net;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lannenia.puyanggonghui.Host;
import org.lannenia.puyanggonghui.base.App;
import org.lannenia.puyanggonghui.model.Banner;
import org.lannenia.puyanggonghui.model.Response;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ModelRequestTest {
    @Before
    public void setUp() {
        // Each test starts the server again from its seed data.
        Host.startServer();
    }

    @Test
    public void bannersOfATypeComeFromTheServerOnTheMainThread() {
        List<Response<List<Banner>>> answers = new ArrayList<>();
        HomeModel.Companion.requestBanner("bookstore").subscribe(new ErrorHandleSubscriber<Response<List<Banner>>>(App.Companion.getRxErrorHandler()) {
            @Override
            public void onNext(Response<List<Banner>> t) {
                answers.add(t);
            }
        });
        // await only idles the main looper, so the list fills only if the answer is delivered on
        // that thread.
        Host.await(() -> !answers.isEmpty());

        List<String> stored = new ArrayList<>();
        for (JsonElement row : StandInServer.table("banner")) {
            if (row.getAsJsonObject().get("bannerType").getAsString().equals("bookstore")) {
                stored.add(row.getAsJsonObject().get("banner").getAsString());
            }
        }
        List<String> shown = new ArrayList<>();
        for (Banner b : answers.get(0).getData()) shown.add(b.getBanner());
        assertEquals(20000, answers.get(0).getCode());
        assertEquals(stored, shown);
        // Fails if the seed holds no bookstore banners, where the two empty lists would otherwise
        // match.
        assertEquals(false, shown.isEmpty());
    }
}

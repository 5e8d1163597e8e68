/*
 * Checks route navigation from the driver's current waybill. The first test loads the current
 * appointment and presses its 导航 button. It expects a fresh route check and StandardRouteActivity
 * with the factory coordinates. That screen must then ask for the routes of the factory and mine,
 * and for the points of the first route. The second test opens the route screen directly for a
 * factory with no routes and expects only the map entry and no point request.
 */
package com.example.yunmeibao.yunmeibao.unloading;

import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.comm.moudel.RoutDetailData;
import com.example.yunmeibao.yunmeibao.home.activity.NowDispatchActivity;
import com.example.yunmeibao.yunmeibao.home.activity.StandardRouteActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 当前运单 → the server's 导航 button: asks whether the factory has a standard route, opens 路线导航,
 * which lists the server's routes and fetches the points of the first one to draw on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class NowDispatchRouteTest extends ScreenTest {

    @Test
    public void navigationButtonOpensTheFactorysStandardRoutes() {
        // The waybill has one server button, 导航, with an empty url; its venderCoord is what the
        // route screen must receive.
        answers.put("currentAppointment", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"id\":\"a1\",\"platenum\":\"蒙B54321\","
                + "\"status\":\"3\",\"venderName\":\"神木电厂\",\"venderId\":\"v1\",\"mine\":\"大柳塔\",\"venderCoord\":\"38.8,110.4\","
                + "\"buttons\":[{\"buttonName\":\"导航\",\"url\":\"\"}]}}");
        answers.put("checkHasRoutItem", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":null}");
        answers.put("getRoutList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"id\":\"r1\"}]}");
        answers.put("getRoutCrood", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"lat\":\"38.8\",\"lng\":\"110.4\"},"
                + "{\"lat\":\"38.9\",\"lng\":\"110.5\"}]}");
        NowDispatchActivity screen = Robolectric.buildActivity(NowDispatchActivity.class,
                tapOnHome("2", FragmentHomeDriver.class, R.id.ll_now_dispatch)).setup().get();
        // The plate in tv_1 shows the waybill has loaded; the route check is also sent on load, so
        // both are awaited.
        waitFor(() -> "蒙B54321".equals(((TextView) screen.findViewById(R.id.tv_1)).getText().toString())
                && !sent("checkHasRoutItem").isEmpty());

        // Counting the checks sent on load lets the assertion below see the extra one caused by
        // the tap.
        int asked = sent("checkHasRoutItem").size();
        screen.findViewById(R.id.button7).performClick();
        // A one-slot array lets the polling lambda keep the started intent, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(sent("checkHasRoutItem").size() > asked);
        assertEquals(StandardRouteActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("38.8,110.4", next[0].getStringExtra("venderCoord"));

        StandardRouteActivity route = Robolectric.buildActivity(StandardRouteActivity.class, next[0]).setup().get();
        waitFor(() -> !sent("getRoutCrood").isEmpty());
        RecyclerView routes = route.findViewById(R.id.rey_sort);
        @SuppressWarnings("unchecked")
        List<RoutDetailData> items = ((BaseQuickAdapter<RoutDetailData, ?>) routes.getAdapter()).getData();
        // There is one entry per server route, titled 路线1 for r1, followed by the 高德导航 entry.
        assertEquals(2, items.size());
        assertEquals("路线1", items.get(0).getTitle());
        assertEquals("高德导航", items.get(1).getTitle());
        String asking = sent("getRoutList").get(0);
        // The route request carries the factory id and mine taken from the waybill.
        assertTrue(asking, asking.contains("\"venderId\":\"v1\"") && asking.contains("\"mine\":\"大柳塔\""));
        // Points are fetched for the first route, r1.
        assertTrue(sent("getRoutCrood").get(0).contains("\"routeId\":\"r1\""));
    }

    @Test
    public void factoryWithoutRoutesStillOffersTheMapNavigation() {
        answers.put("getRoutList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[]}");
        Robolectric.buildActivity(MainActivity.class).setup(); // the home agrees to the map's privacy terms
        // The extras are given as the waybill screen passes them.
        StandardRouteActivity route = Robolectric.buildActivity(StandardRouteActivity.class, new Intent(app, StandardRouteActivity.class)
                .putExtra("venderId", "v1").putExtra("mine", "大柳塔").putExtra("venderCoord", "38.8,110.4")).setup().get();
        RecyclerView routes = route.findViewById(R.id.rey_sort);
        @SuppressWarnings("unchecked")
        List<RoutDetailData> items = ((BaseQuickAdapter<RoutDetailData, ?>) routes.getAdapter()).getData();
        // The list fills asynchronously, so the adapter's data is polled until it has an entry.
        waitFor(() -> !items.isEmpty());

        assertEquals("高德导航", items.get(0).getTitle());
        // With no route there is none whose points could be fetched.
        assertTrue(sent("getRoutCrood").isEmpty());
    }
}

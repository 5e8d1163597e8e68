package com.example.yunmeibao.yunmeibao.yida;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.car.activity.CarListActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceOfGoodDriverActivity;
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentYidaDriver;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's goods hall, opened from the 亿达卡车 tab: the list from the server and taking an order. */
@RunWith(RobolectricTestRunner.class)
public class DriverGoodsTest {
    private static final String ROW = "{\"id\":\"g1\",\"orderNum\":\"YD0001\",\"product\":\"烟煤\",\"price\":\"32\","
            + "\"loadingSimpleAddress\":\"山西大同\",\"unloadingSimpleAddress\":\"河北唐山\",\"orderDistance\":\"420\","
            + "\"startUnloadingDate\":\"2099-01-05\",\"unloadingDate\":\"2099-01-05\",\"publisher\":\"王五\","
            + "\"publisherMobile\":\"13800000000\",\"shipper\":\"张三\",\"shipperMobile\":\"13912345678\",\"venderName\":\"唐钢\",\"mine\":\"塔山矿\",\"status\":\"1\",\"type\":\"1\",\"remark\":\"\"}";
    private static final String CARS = "{\"code\":\"200\",\"msg\":\"\",\"data\":[{\"divernumber\":\"晋B12345\",\"mobile\":\"13900000000\",\"canAppoint\":\"1\"}]}";

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                for (Map.Entry<String, String> e : replies.entrySet()) {
                    if (path(request).endsWith(e.getKey())) {
                        return new MockResponse().setBody(e.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        MMKV.defaultMMKV().putString("menuRole", "2");
        MMKV.defaultMMKV().putString("user_id", "u1");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        replies.put("/sourceOfGoodsHall", "{\"code\":\"200\",\"msg\":\"\",\"data\":[" + ROW + "]}");
        replies.put("/operateRecord", "{\"code\":\"200\",\"msg\":\"\"}");
    }

    /** The path as sent to the proxy (the app's URLs hold "//", which getPath() does not keep). */
    private static String path(RecordedRequest request) {
        return request.getRequestLine().split(" ")[1];
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private RecordedRequest request(String pathEnd) {
        for (RecordedRequest r : requests) {
            if (path(r).endsWith(pathEnd)) return r;
        }
        return null;
    }

    private Intent nextStarted(Class<?> target) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) return next;
        }
        return null;
    }

    /** The newest dialog on screen that holds the view id, or null. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Main screen (driver) → 亿达卡车 tab → 货源大厅, the first page loaded from the server. */
    private SourceOfGoodDriverActivity openHall() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentYidaDriver) tab = f;
        }
        tab.requireView().findViewById(R.id.yidadriver_nav1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStarted(SourceOfGoodDriverActivity.class);
        assertNotNull(intent);
        SourceOfGoodDriverActivity hall = Robolectric.buildActivity(SourceOfGoodDriverActivity.class, intent).setup().get();
        RecyclerView list = hall.findViewById(R.id.rey_view);
        waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        return hall;
    }

    @Test
    public void hallShowsTheRowsFromTheServer() throws Exception {
        SourceOfGoodDriverActivity hall = openHall();
        View first = row(hall.findViewById(R.id.rey_view), 0);
        assertEquals("YD0001", ((TextView) first.findViewById(R.id.tv_ordernumber)).getText().toString());
        assertEquals("烟煤", ((TextView) first.findViewById(R.id.tv_goods)).getText().toString());
        assertEquals("山西大同", ((TextView) first.findViewById(R.id.tv_zhuangadress)).getText().toString());
        assertEquals("卸货日期：2099-01-05至2099-01-05", ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        String body = request("/sourceOfGoodsHall").getBody().readUtf8();
        assertTrue(body, body.contains("\"userId\":\"u1\"") && body.contains("\"page\":\"1\"") && body.contains("\"pageSize\":\"20\""));
    }

    /** 接单 on a row → car list dialog (the one-day window fills the date) → a car → takeOrder. */
    private Dialog takeOrderWithFirstCar(SourceOfGoodDriverActivity hall) throws InterruptedException {
        replies.put("/carList", CARS);
        row(hall.findViewById(R.id.rey_view), 0).findViewById(R.id.tv_takeOrder).performClick();
        waitFor(() -> dialogWith(R.id.diglog_rey_view) != null);
        Dialog cars = dialogWith(R.id.diglog_rey_view);
        assertEquals("2099-01-05", ((TextView) cars.findViewById(R.id.tv_unload_time)).getText().toString());
        RecyclerView carList = cars.findViewById(R.id.diglog_rey_view);
        waitFor(() -> carList.getAdapter().getItemCount() == 1);
        row(carList, 0).performClick();
        waitFor(() -> request("/takeOrder") != null);
        String body = request("/takeOrder").getBody().readUtf8();
        assertTrue(body, body.contains("\"platenum\":\"晋B12345\"") && body.contains("\"id\":\"g1\"")
                && body.contains("\"unloadDate\":\"2099-01-05\""));
        return cars;
    }

    @Test
    public void takingAnOrderWithACarSucceeds() throws Exception {
        replies.put("/takeOrder", "{\"code\":\"200\",\"msg\":\"ok\"}");
        Dialog cars = takeOrderWithFirstCar(openHall());
        waitFor(() -> !cars.isShowing());
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takeOrderCode10001LeadsToTheCarList() throws Exception {
        replies.put("/takeOrder", "{\"code\":\"10001\",\"msg\":\"请先完善车辆信息\"}");
        Dialog cars = takeOrderWithFirstCar(openHall());
        waitFor(() -> dialogWith(R.id.tv_text_sure) != null);
        Dialog prompt = dialogWith(R.id.tv_text_sure);
        assertEquals("请先完善车辆信息", ((TextView) prompt.findViewById(R.id.content)).getText().toString());
        assertTrue(cars.isShowing());
        prompt.findViewById(R.id.tv_text_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(nextStarted(CarListActivity.class));
    }
}

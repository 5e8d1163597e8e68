package com.example.yunmeibao.yunmeibao.report;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.ReportRecordActivity;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 上报记录: the emission reports of the user, opened by its route. */
@RunWith(RobolectricTestRunner.class)
public class ReportRecordTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private volatile String reply;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestLine().contains("/app/yundaoEmissionReported/emissionReportedList")) {
                    bodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(reply);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        MMKV.defaultMMKV().putString("user_id", "u1");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    private ReportRecordActivity open() {
        ARouter.getInstance().build("/UI/ReportRecordActivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportRecordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReportRecordActivity.class, intent).setup().get();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsTheReportedVehicles() throws Exception {
        reply = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"totalPages\":1,\"content\":[{\"platenum\":\"晋A12345\","
                + "\"emissionStandard\":\"国六\",\"vin\":\"LVS123\",\"createDate\":\"2026-12-01\",\"vehicleLicenceImage\":\"\","
                + "\"vehicleListImage\":\"\",\"otherImage\":\"\",\"status\":\"1\"}]}}";
        ReportRecordActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("晋A12345", ((TextView) row.findViewById(R.id.item_car_num)).getText().toString());
        assertEquals("排放标准:国六", ((TextView) row.findViewById(R.id.item_pai_fang_biao_zhun)).getText().toString());
        assertEquals("车架号:LVS123", ((TextView) row.findViewById(R.id.item_che_jia_hao)).getText().toString());
        JSONObject body = new JSONObject(bodies.get(0));
        assertEquals("u1", body.getString("userId"));
        assertEquals("1", body.getString("pageNum"));
        assertEquals("10", body.getString("pageSize"));
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        reply = "{\"code\":\"500\",\"msg\":\"查询失败\",\"data\":null}";
        open();
        waitFor(() -> ShadowToast.showedToast("查询失败"));
        assertTrue(ShadowToast.showedToast("查询失败"));
    }
}

package com.example.yunmeibao.yunmeibao.scan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceOfGoodDriverDetailActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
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

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's router for a scanned code (request 1001, HmsScan under SCAN_RESULT). */
@RunWith(RobolectricTestRunner.class)
public class ScanRouterTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> poundBodies = new CopyOnWriteArrayList<>();
    private volatile String poundReply = "{\"code\":\"200\",\"msg\":\"成功\"}";
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestLine().contains("/app/appointmentunloading/savePound")) {
                    poundBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(poundReply);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        MMKV.defaultMMKV().putString("user_id", "u1");
        MMKV.defaultMMKV().putString("user_name", "张三");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    private void scan(String code) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        Intent data = new Intent().putExtra(ScanUtil.RESULT, new HmsScan(code, HmsScan.QRCODE_SCAN_TYPE));
        shadowOf(main).callOnActivityResult(1001, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForToast(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !ShadowToast.showedToast(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void yidaCodeOpensTheGoodsDetail() {
        scan("yida;4711");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SourceOfGoodDriverDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4711", next.getStringExtra("value"));
    }

    @Test
    public void unknownCodeIsNotRecognised() {
        scan("hello");
        assertTrue(ShadowToast.showedToast("未识别二维码"));
    }

    @Test
    public void poundSlipCodeUploadsTheSlip() throws Exception {
        scan("2;2026-12-14 08:00;SN001;08:10;09:20;晋A12345;块煤;一号矿;40;15;25;0.1;0.2;0.3;甲公司;乙电厂");
        waitForToast("上报成功");
        assertTrue(ShadowToast.showedToast("上报成功"));
        assertEquals(1, poundBodies.size());
        JSONObject body = new JSONObject(poundBodies.get(0));
        assertEquals("u1", body.getString("userId"));
        assertEquals("SN001", body.getString("serialNumber"));
        assertEquals("晋A12345", body.getString("platenum"));
        assertEquals("25", body.getString("netWeight"));
        assertEquals("乙电厂", body.getString("venderName"));
    }

    @Test
    public void refusedPoundSlipShowsTheServerMessage() throws Exception {
        poundReply = "{\"code\":\"208\",\"msg\":\"该磅单已上报\"}";
        scan("2;2026-12-14 08:00;SN001;08:10;09:20;晋A12345;块煤;一号矿;40;15;25;0;0;0;甲公司;乙电厂");
        waitForToast("该磅单已上报");
        assertTrue(ShadowToast.showedToast("该磅单已上报"));
    }
}

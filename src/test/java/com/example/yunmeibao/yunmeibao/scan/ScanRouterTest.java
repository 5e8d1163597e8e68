/*
 * Robolectric tests for how MainActivity routes a scanned QR code. scan() builds the main screen,
 * clears the activities it started while loading, and hands it an HmsScan as the result of request
 * 1001. Each test then checks what the scanned text led to: a goods detail, a pound-slip upload, a
 * notice-flag query followed by the unloading booking, a print page, or a not-recognised toast.
 * Replies come from answers keyed by endpoint path, and request bodies are read back with bodies.
 */
package com.example.yunmeibao.yunmeibao.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.util.Base64;
import android.widget.TextView;

import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.comm.activity.WebActivity;
import com.example.yunmeibao.yunmeibao.home.activity.AppointmentUnloadingActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceOfGoodDriverDetailActivity;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's router for a scanned code (request 1001, HmsScan under SCAN_RESULT). */
@RunWith(RobolectricTestRunner.class)
public class ScanRouterTest extends ScreenTest {
    /**
     * Both paths get a success reply in logIn, so every test has one unless it puts in its own.
     */
    private static final String POUND = "/app/appointmentunloading/savePound";
    private static final String NOTICE = "/app/appointmentunloading/getNoticeFlag";

    @Before
    public void logIn() {
        answers.put(POUND, "{\"code\":\"200\",\"msg\":\"成功\"}");
        answers.put(NOTICE, "{\"code\":\"200\",\"msg\":\"成功\",\"data\":{\"noticeStatus\":\"0\"}}");
        // The stored id is what the slip upload and the print URL carry.
        MMKV.defaultMMKV().putString("user_id", "u1");
        MMKV.defaultMMKV().putString("user_name", "张三");
    }

    private void scan(String code) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the startup work queued on the main looper finish before the scan result arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the activities started during startup, so getNextStartedActivity returns only what
        // the scan opened.
        shadowOf(app).clearNextStartedActivities();
        Intent data = new Intent().putExtra(ScanUtil.RESULT, new HmsScan(code, HmsScan.QRCODE_SCAN_TYPE));
        shadowOf(main).callOnActivityResult(1001, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yidaCodeOpensTheGoodsDetail() {
        // The text after "yida;" goes unchanged to the detail screen as the value extra.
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
        // The fields are split on ';' and read by position. Field 0 is the type 2, field 2 the
        // serial number, field 5 the plate, field 10 the net weight and field 15 the factory; the
        // asserts below find them as serialNumber, platenum, netWeight and venderName.
        scan("2;2026-12-14 08:00;SN001;08:10;09:20;晋A12345;块煤;一号矿;40;15;25;0.1;0.2;0.3;甲公司;乙电厂");
        waitFor(() -> ShadowToast.showedToast("上报成功"));
        assertTrue(ShadowToast.showedToast("上报成功"));
        // One scan leads to exactly one upload.
        assertEquals(1, bodies(POUND).size());
        JSONObject body = new JSONObject(bodies(POUND).get(0));
        assertEquals("u1", body.getString("userId"));
        assertEquals("SN001", body.getString("serialNumber"));
        assertEquals("晋A12345", body.getString("platenum"));
        assertEquals("25", body.getString("netWeight"));
        assertEquals("乙电厂", body.getString("venderName"));
    }

    @Test
    public void refusedPoundSlipShowsTheServerMessage() throws Exception {
        // Replaces the default success reply. A code other than 200 shows the server's msg as a
        // toast.
        answers.put(POUND, "{\"code\":\"208\",\"msg\":\"该磅单已上报\"}");
        scan("2;2026-12-14 08:00;SN001;08:10;09:20;晋A12345;块煤;一号矿;40;15;25;0;0;0;甲公司;乙电厂");
        waitFor(() -> ShadowToast.showedToast("该磅单已上报"));
        assertTrue(ShadowToast.showedToast("该磅单已上报"));
    }

    @Test
    public void factoryCodeAsksTheNoticeFlagThenOpensBooking() throws Exception {
        // Type 1 carries the factory, supplier, mine and product in fields 1 to 4.
        String code = "1;甲电厂;乙公司;一号矿;块煤";
        scan(code);
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent it polled. getNextStartedActivity removes that
        // intent from the queue, so it cannot be read a second time.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals("甲电厂", new JSONObject(bodies(NOTICE).get(0)).getString("venderName"));
        assertEquals(AppointmentUnloadingActivity.class.getName(), next.getComponent().getClassName());
        // The whole scanned text is passed on unchanged to the booking screen.
        assertEquals(code, next.getStringExtra("content"));

        // the booking takes the scanned factory, supplier and mine once the code checks out
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The reply to the booking screen's own check of the code.
        answers.put("qrCodeInfo", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"idCard\":\"0\",\"signaturePic\":\"0\"}}");
        AppointmentUnloadingActivity booking = Robolectric.buildActivity(AppointmentUnloadingActivity.class, next).setup().get();
        // The fields are filled only after that reply, so the test waits for the mine field before
        // reading the others.
        waitFor(() -> "一号矿".equals(((TextView) booking.findViewById(R.id.tv_mine)).getText().toString()));
        assertEquals("甲电厂", ((TextView) booking.findViewById(R.id.tv_unload_company)).getText().toString());
        assertEquals("乙公司", ((TextView) booking.findViewById(R.id.tv_supply_company)).getText().toString());
    }

    @Test
    public void printCodeOpensThePrintPage() {
        // NO_WRAP keeps the encoded text free of line breaks, so the scanned code stays on one
        // line.
        String url = Base64.encodeToString("http://print.example/pound".getBytes(), Base64.NO_WRAP);
        scan("4;" + url);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("无人值守磅单打印", next.getStringExtra("title"));
        // The decoded address gets the stored user id added as a userId query parameter.
        assertEquals("http://print.example/pound?userId=u1", next.getStringExtra("url"));
    }
}

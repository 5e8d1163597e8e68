/*
 * Robolectric tests for the current-waybill screen, reached by tapping ll_now_dispatch on the
 * driver home. The screen asks currentAppointment for its data, fills its fields from the reply
 * and shows only the buttons the reply lists. A scanned pound slip is posted to the URL of the
 * 生成磅单 button, and code 201 switches the screen to its empty page. open() asserts that the tap
 * started NowDispatchActivity and then builds the screen from that same intent, so the extras from
 * the home reach it.
 */
package com.example.yunmeibao.yunmeibao.unloading;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.NowDispatchActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 当前运单: the appointment the server calls current, with the buttons it sends, or the empty page. */
@RunWith(RobolectricTestRunner.class)
public class NowDispatchTest extends ScreenTest {

    private NowDispatchActivity open() {
        // tapOnHome gets "2", the driver home fragment and the view to tap, and returns the intent
        // that the tap started.
        Intent intent = tapOnHome("2", FragmentHomeDriver.class, R.id.ll_now_dispatch);
        assertEquals(NowDispatchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NowDispatchActivity.class, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCurrentAppointmentAndOnlyTheServersButtons() {
        answers.put("currentAppointment", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"id\":\"a1\",\"platenum\":\"蒙B54321\","
                + "\"status\":\"8\",\"appointmentdate\":\"2026-12-14\",\"venderName\":\"神木电厂\",\"venderId\":\"v1\",\"mine\":\"大柳塔\","
                + "\"tons\":\"33.5\",\"num\":\"12\",\"queueStatus\":\"1\",\"buttons\":[{\"buttonName\":\"导航\",\"url\":\"\"},"
                + "{\"buttonName\":\"取消预约\",\"url\":\"\"}]}}");
        NowDispatchActivity screen = open();
        // Also waits for the checkHasRoutItem request, which is asserted below and may be sent
        // after the plate is shown.
        waitFor(() -> "蒙B54321".equals(text(screen, R.id.tv_1)) && !sent("checkHasRoutItem").isEmpty());

        assertEquals("蒙B54321", text(screen, R.id.tv_1));
        // Status "8" reads 卸货中 and queueStatus "1" reads 进厂中, while tons is shown after the prefix
        // 净重：.
        assertEquals("卸货中", text(screen, R.id.tv_2));
        assertEquals("净重：33.5", text(screen, R.id.tv_5));
        assertEquals("神木电厂", text(screen, R.id.tv_6));
        assertEquals("12", text(screen, R.id.tv_10));
        assertEquals("进厂中", text(screen, R.id.tv_11));
        // 导航 and 取消预约 show button7 and button1. Buttons the reply does not list, such as button2
        // and button4, stay gone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button7).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.button2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.button4).getVisibility());
        // The appointment is asked for with the user's id, and the route check is asked for with
        // the appointment's factory id.
        assertTrue(sent("currentAppointment").get(0).contains("\"userId\":\"u7\""));
        assertTrue(sent("checkHasRoutItem").get(0).contains("\"venderId\":\"v1\""));
    }

    @Test
    public void scannedPoundSlipGoesToTheGenerateButtonsUrlAndPassesTheSlipCheck() throws Exception {
        answers.put("currentAppointment", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"id\":\"a1\",\"platenum\":\"蒙B54321\","
                + "\"status\":\"8\",\"appointmentnum\":\"YY0001\",\"venderName\":\"神木电厂\",\"venderId\":\"v1\","
                + "\"buttons\":[{\"buttonName\":\"生成磅单\",\"url\":\"app/pound/savePound\"}]}}");
        // The button's url has no leading slash; the reply is keyed with one, because that is the
        // path the slip is posted to.
        answers.put("/app/pound/savePound", "{\"code\":\"200\",\"msg\":\"ok\"}");
        NowDispatchActivity screen = open();
        // button4 appears for 生成磅单 once the reply is in. The scan is fed only after that, so the
        // upload URL is already known.
        waitFor(() -> screen.findViewById(R.id.button4).getVisibility() == View.VISIBLE);
        Intent scan = new Intent().putExtra(ScanUtil.RESULT, new HmsScan(
                "2;2026-12-14 08:00;SN001;08:10;09:20;蒙B54321;块煤;大柳塔;40;15;25;0;0;0;榆林煤业;神木电厂", HmsScan.QRCODE_SCAN_TYPE));
        // 1002 is this screen's scan request, separate from the 1001 that MainActivity uses.
        shadowOf(screen).callOnActivityResult(1002, Activity.RESULT_OK, scan);
        waitFor(() -> !bodies("/app/pound/savePound").isEmpty());
        JSONObject body = new JSONObject(bodies("/app/pound/savePound").get(0));
        assertEquals("SN001", body.getString("serialNumber"));
        // serialNumber comes from the slip, while appointmentnum comes from the current
        // appointment.
        assertEquals("YY0001", body.getString("appointmentnum"));

        // the slip's fields pass the check; only the silo is still asked for
        screen.findViewById(R.id.button4).performClick();
        // The dialog's content names the first field that is still missing.
        assertEquals("请输入料仓", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void code201ShowsTheEmptyPage() {
        // Code 201 with null data means there is no current waybill.
        answers.put("currentAppointment", "{\"code\":\"201\",\"msg\":\"暂无运单\",\"data\":null}");
        NowDispatchActivity screen = open();
        waitFor(() -> screen.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_content).getVisibility());
    }
}

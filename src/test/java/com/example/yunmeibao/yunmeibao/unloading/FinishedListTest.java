/*
 * Checks the 已完成 tab, index 2. A finished row shows its status and the server-sent 生成磅单 button.
 * Tapping that button and then handing back a scanned ticket posts the pound to the button's url.
 * TICKET and scanned are shared with the failed-tab test, which scans the same ticket. The
 * server's msg comes back as a toast, and the test waits for it before reading the request body.
 */
package com.example.yunmeibao.yunmeibao.unloading;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentFinished;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 已完成 tab: the finished appointments, and a pound slip made from a row's 生成磅单 and the scanned ticket. */
@RunWith(RobolectricTestRunner.class)
public class FinishedListTest extends ScreenTest {
    /** A scanned pound ticket: two-character prefix, then 15 ';'-separated fields. */
    static final String TICKET = "XY2026-12-14 10:00;P0001;2026-12-14 09:00;2026-12-14 10:30;陕K12345;原煤;大柳塔;49;15.5;33.5;0;0;0;神华;神木电厂";

    /** Hands the screen the scanner's result for request 1002, as the scan activity would. */
    static void scanned(Activity screen) {
        // The scanner's answer is an HmsScan holding the ticket text as a QR result, put under
        // ScanUtil.RESULT.
        Intent result = new Intent().putExtra(ScanUtil.RESULT, new HmsScan(TICKET, HmsScan.QRCODE_SCAN_TYPE));
        shadowOf(screen).callOnActivityResult(1002, Activity.RESULT_OK, result);
    }

    @Test
    public void poundSlipFromAFinishedRowSendsTheScannedTicketToTheButtonsUrl() {
        // The reply below is keyed by this button's url, so an answer only comes if the slip is
        // posted to that url.
        answers.put("getAppointmentList \"status\":\"5\"", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"id\":\"a5\","
                + "\"platenum\":\"陕K12345\",\"status\":\"5\",\"appointmentnum\":\"YY0005\",\"venderId\":\"v1\","
                + "\"venderName\":\"神木电厂\",\"buttons\":[{\"buttonName\":\"生成磅单\",\"url\":\"app/pound/createPound\"}]}]}");
        answers.put("getAppointmentList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[]}");
        answers.put("app/pound/createPound", "{\"code\":\"200\",\"msg\":\"磅单已生成\",\"data\":null}");
        // Scanning needs the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView list = openUnloadingTab(2, FragmentFinished.class);
        waitFor(() -> rowsOf(list).size() == 1);

        View row = rowsOf(list).get(0);
        assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("生成磅单", ((TextView) row.findViewById(R.id.upload_point)).getText().toString());
        row.findViewById(R.id.upload_point).performClick();
        scanned(manager);
        waitFor(() -> "磅单已生成".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("磅单已生成", ShadowToast.getTextOfLatestToast());
        String body = sent("app/pound/createPound").get(0);
        // Serial P0001 and net weight 33.5 appear only in the ticket, so the body shows the scan
        // was read into the request; the appointment number and factory id come from the row.
        assertTrue(body, body.contains("\"appointmentnum\":\"YY0005\"") && body.contains("\"venderId\":\"v1\"")
                && body.contains("\"serialNumber\":\"P0001\"") && body.contains("\"netWeight\":\"33.5\""));
    }
}

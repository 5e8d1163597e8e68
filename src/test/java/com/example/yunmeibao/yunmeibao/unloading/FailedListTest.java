/*
 * Checks the 已失败 tab, index 3. A failed appointment row shows its status and reason. Its
 * create-pound button, once a ticket is scanned, sends createPoundAgain, and the server's refusal
 * shows as a toast.
 */
package com.example.yunmeibao.yunmeibao.unloading;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentFailed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 已失败 tab: the failed appointments with their reason; making the pound slip again, refused by the server. */
@RunWith(RobolectricTestRunner.class)
public class FailedListTest extends ScreenTest {

    @Test
    public void failedRowShowsItsReasonAndTheServersRefusalOfANewPoundSlip() {
        // Only the list request whose body has status "4" gets this row; every other list request
        // falls to the empty reply below.
        answers.put("getAppointmentList \"status\":\"4\"", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"id\":\"a4\","
                + "\"platenum\":\"陕K12345\",\"status\":\"4\",\"appointmentnum\":\"YY0004\",\"venderId\":\"v1\","
                + "\"venderName\":\"神木电厂\",\"remark\":\"未按时入厂\",\"buttons\":[]}]}");
        answers.put("getAppointmentList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[]}");
        // Code 208 is a refusal, and its msg is what the toast must show.
        answers.put("createPoundAgain", "{\"code\":\"208\",\"msg\":\"该磅单已上报\",\"data\":null}");
        // Scanning the ticket needs the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView list = openUnloadingTab(3, FragmentFailed.class);
        waitFor(() -> rowsOf(list).size() == 1);

        View row = rowsOf(list).get(0);
        assertEquals("已失败", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("失败原因：未按时入厂", ((TextView) row.findViewById(R.id.rel_reason)).getText().toString());
        row.findViewById(R.id.btn_create_pound_drvice).performClick();
        // Reuses the finished tab's helper, so both tests scan the same pound ticket into manager.
        FinishedListTest.scanned(manager);
        waitFor(() -> "该磅单已上报".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("该磅单已上报", ShadowToast.getTextOfLatestToast());
        String body = sent("createPoundAgain").get(0);
        // The appointment number in the request comes from the failed row.
        assertTrue(body, body.contains("\"appointmentnum\":\"YY0004\"") && body.contains("\"platenum\":\"陕K12345\""));
    }
}

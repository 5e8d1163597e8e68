/*
 * Reaches 卸货详情 from the one row on the 待卸货 tab and checks that the detail shows that appointment's
 * data and keeps btn_modify visible. It also checks that the seal codes are filled from a second
 * request, which is keyed by the appointment number.
 */
package com.example.yunmeibao.yunmeibao.unloading;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingDetailActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentWaitUnLoad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 卸货详情: a tapped waiting row opens the read-only detail of that appointment with its seal info. */
@RunWith(RobolectricTestRunner.class)
public class UnloadingDetailTest extends ScreenTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedRowOpensItsDetailAndTheSealInfoOfThatAppointment() {
        // This key matches only list requests whose body holds "status":"3". It is put before the
        // plain key below, and the map keeps insertion order with the first match winning, so the
        // 待卸货 request gets this one row while every other tab's request gets an empty list.
        answers.put("getAppointmentList \"status\":\"3\"", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"id\":\"a3\","
                + "\"platenum\":\"陕K12345\",\"status\":\"3\",\"appointmentnum\":\"YY0003\",\"venderId\":\"v1\","
                + "\"venderName\":\"神木电厂\",\"companyName\":\"神华\",\"mine\":\"大柳塔\",\"driverName\":\"张三\","
                + "\"tons\":\"33.5\",\"rough\":\"49\",\"tare\":\"15.5\",\"poundPic\":\"http://img.example/p.jpg\",\"buttons\":[]}]}");
        answers.put("getAppointmentList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[]}");
        answers.put("getSealInfo", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"codeDec\":\"F001,F002\","
                + "\"picOne\":\"http://img.example/s1.jpg\"}}");
        RecyclerView list = openUnloadingTab(1, FragmentWaitUnLoad.class);
        waitFor(() -> rowsOf(list).size() == 1);

        rowsOf(list).get(0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UnloadingDetailActivity.class.getName(), intent.getComponent().getClassName());
        UnloadingDetailActivity screen = Robolectric.buildActivity(UnloadingDetailActivity.class, intent).setup().get();
        // The seal codes come from their own request after the screen is set up, so the wait is on
        // their field rather than on the screen's opening.
        waitFor(() -> text(screen, R.id.tv_codeDec).length() > 0);

        assertEquals("陕K12345", text(screen, R.id.tv_plateNum));
        assertEquals("YY0003", text(screen, R.id.tv_appointmentnum));
        assertEquals("张三", text(screen, R.id.tv_driver));
        assertEquals("神木电厂", text(screen, R.id.tv_venderName));
        // tons, rough and tare from the row go into one line: 33.5, 49 and 15.5 give "33.5吨(毛重:49吨
        // 皮重:15.5吨)".
        assertEquals("33.5吨(毛重:49吨 皮重:15.5吨)", text(screen, R.id.tv_tons));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_modify).getVisibility());
        // The answer's codeDec "F001,F002" is shown with its comma turned into three spaces.
        assertEquals("F001   F002", text(screen, R.id.tv_codeDec));
        assertTrue(sent("getSealInfo").get(0).contains("\"appointmentNum\":\"YY0003\""));
    }
}

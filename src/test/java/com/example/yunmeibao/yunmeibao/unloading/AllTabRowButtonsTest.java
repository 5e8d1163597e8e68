/*
 * Robolectric tests for the row buttons of the 全部 list in the unloading tabs. Each test answers
 * getAppointmentList with one appointment whose buttons array names the buttons on offer, opens
 * tab 0 with FragmentAll and waits for its single row. It then taps a button and checks the
 * loadingInfoCheck request and what opens. In the first test the check returns a data object and
 * leads to FragmentAllEnvFailActivity; in the second it returns null data and leads to
 * EmptyAppointActivity.
 */
package com.example.yunmeibao.yunmeibao.unloading;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.EmptyAppointActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentAll;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentAllEnvFailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 全部 tab: the row views FragmentAllItemChildClickListener handles (装车信息, 异常上报), and 装车信息核对. */
@RunWith(RobolectricTestRunner.class)
public class AllTabRowButtonsTest extends ScreenTest {

    @Test
    public void loadingInfoAndErrorReportButtonsAct() {
        answers.put("getAppointmentList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"id\":\"a8\",\"platenum\":\"陕K12345\","
                + "\"status\":\"8\",\"appointmentnum\":\"YY0008\",\"venderId\":\"v1\",\"venderName\":\"神木电厂\",\"buttons\":["
                + "{\"buttonName\":\"装车信息\",\"url\":\"\"},{\"buttonName\":\"异常上报\",\"url\":\"\"}]}]}");
        // Here data is an object, and the next screen must receive it as JSON with its fields in
        // this order.
        answers.put("loadingInfoCheck", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"platenum\":\"陕K12345\",\"emission\":5}}");
        RecyclerView list = openUnloadingTab(0, FragmentAll.class);
        // The list fills only after the reply arrives, so the test polls until it has exactly one
        // row.
        waitFor(() -> rowsOf(list).size() == 1);

        View row = rowsOf(list).get(0);
        row.findViewById(R.id.button14).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(FragmentAllEnvFailActivity.class.getName(), next[0].getComponent().getClassName());
        // This is an exact string match. The data object is passed on re-serialized with its
        // fields, their order and the number type all unchanged.
        assertEquals("{\"platenum\":\"陕K12345\",\"emission\":5}", next[0].getStringExtra("json"));
        // The check is asked for the id of the tapped row.
        assertTrue(sent("loadingInfoCheck").get(0).contains("\"id\":\"a8\""));

        row.findViewById(R.id.button15).performClick();
        // The error report opens a dialog in place, with no request to wait for.
        assertEquals("异常上报", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void loadingInfoCheckButtonOpensTheEmptyTruckBooking() {
        answers.put("getAppointmentList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"id\":\"a9\",\"platenum\":\"陕K12345\","
                + "\"status\":\"3\",\"appointmentnum\":\"YY0009\",\"venderId\":\"v1\",\"venderName\":\"神木电厂\",\"buttons\":["
                + "{\"buttonName\":\"装车信息核对\",\"url\":\"\"}]}]}");
        answers.put("loadingInfoCheck", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":null}");
        RecyclerView list = openUnloadingTab(0, FragmentAll.class);
        waitFor(() -> rowsOf(list).size() == 1);

        TextView check = rowsOf(list).get(0).findViewById(R.id.button9);
        // The 装车信息核对 button is shown because the server listed it for this row.
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(EmptyAppointActivity.class.getName(), next[0].getComponent().getClassName());
        // The row's id and factory name are handed on to the empty-truck booking screen.
        assertEquals("a9", next[0].getStringExtra("id"));
        assertEquals("神木电厂", next[0].getStringExtra("venderName"));
        assertTrue(sent("loadingInfoCheck").get(0).contains("\"id\":\"a9\""));
    }
}

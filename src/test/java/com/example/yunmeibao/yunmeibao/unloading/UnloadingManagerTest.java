/*
 * Drives 卸车管理 as a driver (role "2") onto its 待卸货 tab and checks the rows built from the server's
 * waiting appointments. It also checks the cancel flow: a confirmed cancel sends the appointment
 * number, shows the server's message and reloads the tab to an empty list. The helpers repeat
 * ScreenTest's openUnloadingTab and rowsOf against this class's own screen field.
 */
package com.example.yunmeibao.yunmeibao.unloading;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingManagerActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentWaitUnLoad;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 卸车管理: the driver's waiting appointments (待卸货 tab) and their cancel. */
@RunWith(RobolectricTestRunner.class)
public class UnloadingManagerTest extends ScreenTest {
    /**
     * One appointment in status "3" whose only button is 取消预约; the test expects that button in
     * button1 and button6 hidden.
     */
    private static final String WAITING = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"platenum\":\"陕K12345\",\"status\":\"3\","
            + "\"appointmentnum\":\"YY0001\",\"venderName\":\"神木电厂\",\"appointmentdate\":\"2026-12-15\","
            + "\"buttons\":[{\"buttonName\":\"取消预约\",\"url\":\"\"}]}]}";
    private static final String NONE = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[]}";

    /**
     * Set by openWaitingTab; waitingList and rows read it, so they work only after that call.
     */
    private UnloadingManagerActivity screen;

    /** Taps 卸车管理 on the driver's home, opens the screen and its 待卸货 tab; returns that tab's list. */
    private RecyclerView openWaitingTab() {
        Intent intent = tapOnHome("2", FragmentHomeDriver.class, R.id.ll_unloading_manager);
        assertEquals(UnloadingManagerActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(UnloadingManagerActivity.class, intent).setup().get();
        layOut(screen);
        ((TabLayout) screen.findViewById(R.id.tl_tab)).getTabAt(1).select();
        return waitingList();
    }

    /**
     * Finds the tab's fragment by class and fails with an AssertionError when it is not attached.
     */
    private RecyclerView waitingList() {
        for (androidx.fragment.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentWaitUnLoad) {
                return fragment.requireView().findViewById(R.id.rey_view);
            }
        }
        throw new AssertionError("no 待卸货 tab");
    }

    /**
     * Lays the screen out again on each call so that new rows get bound, and counts only children
     * holding tv_platenum.
     */
    private List<View> rows(RecyclerView list) {
        layOut(screen);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_platenum) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void waitingTabShowsTheServersWaitingAppointments() {
        answers.put("getAppointmentList \"status\":\"3\"", WAITING);
        // Put after the status key so that key, matched first in insertion order, serves the 待卸货
        // request, and every other list request gets none.
        answers.put("getAppointmentList", NONE);
        RecyclerView list = openWaitingTab();
        waitFor(() -> rows(list).size() == 1);

        View row = rows(list).get(0);
        assertEquals("陕K12345", text(row, R.id.tv_platenum));
        // Status "3" is shown as 待卸货, and the factory name carries the 厂家： prefix.
        assertEquals("待卸货", text(row, R.id.tv_status));
        assertEquals("厂家：神木电厂", text(row, R.id.tv_vender_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.button1).getVisibility());
        assertEquals("取消预约", text(row, R.id.button1));
        assertEquals(View.GONE, row.findViewById(R.id.button6).getVisibility());
        boolean asked = false;
        // Other tabs may also ask for lists, so one request is enough if it has status "3", the
        // user id "u7" stored by startServer and page 1.
        for (String request : sent("getAppointmentList")) {
            asked |= request.contains("\"status\":\"3\"") && request.contains("\"userId\":\"u7\"")
                    && request.contains("\"pageNum\":\"1\"");
        }
        assertTrue(asked);
    }

    @Test
    public void cancelAfterConfirmTellsTheServerAndDropsTheRow() {
        answers.put("cancleAppointment", "{\"code\":\"200\",\"msg\":\"取消成功\",\"data\":null}");
        answers.put("getAppointmentList \"status\":\"3\"", WAITING);
        answers.put("getAppointmentList", NONE);
        RecyclerView list = openWaitingTab();
        waitFor(() -> rows(list).size() == 1);

        rows(list).get(0).findViewById(R.id.button1).performClick();
        // Swapped before confirming so the reload after the cancel finds nothing. A put on an
        // existing key keeps its place in the LinkedHashMap, so it still matches before the plain
        // key.
        answers.put("getAppointmentList \"status\":\"3\"", NONE);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_text_sure).performClick();
        // Waits for both the toast and the reload, since the row drops only after the second list
        // answer is bound.
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list).isEmpty());

        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("cancleAppointment").get(0).contains("\"appointmentNum\":\"YY0001\""));
        assertTrue(rows(list).isEmpty());
    }
}

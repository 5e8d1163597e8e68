/*
 * Robolectric tests for the alarm screens. WarningManageDriverActivity lists alarms according to
 * the menuRole stored in MMKV, WarningManageDetailActivity shows one alarm and opens the map, and
 * WarningManageUpActivity posts a driver's report. Helpers build alarm rows and page replies as
 * JSON, and force a RecyclerView layout so a row's view exists at a given position. Each test
 * seeds its replies in answers before building a screen, then checks the posted bodies and the
 * views, dialogs and toasts. The driver path starts at MainActivity so that the approved-vendor
 * list is fetched into MMKV before the list decides which rows may be reported.
 */
package com.example.yunmeibao.yunmeibao.vehicles;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.yunmeibao.basecode.weight.TimeUtil;
import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.find.activity.CheckLocationActivity;
import com.example.yunmeibao.yunmeibao.home.activity.WarningManageDetailActivity;
import com.example.yunmeibao.yunmeibao.home.activity.WarningManageDriverActivity;
import com.example.yunmeibao.yunmeibao.home.activity.WarningManageUpActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 报警管理: the alarm list by role, the driver's 上报 button, the owner's review, the filter and a refused query. */
@RunWith(RobolectricTestRunner.class)
public class WarningManageTest extends ScreenTest {

    @Before
    public void signInTheDriver() {
        // user_id and user_phone come back as userId and mobile in the warningList body; menuRole
        // 2 makes the list use warningList, and the owner test overrides it with 3.
        MMKV.defaultMMKV().putString("user_id", "u1");
        MMKV.defaultMMKV().putString("user_phone", "13800000000");
        MMKV.defaultMMKV().putString("menuRole", "2");
    }


    /**
     * The reason goes under the key resaon, and the driver test shows that value in item_reason;
     * status and reason, together with venderid, decide whether the row's report button appears.
     */
    private static String alarm(String id, String msg, String status, String reason) {
        return "{\"id\":\"" + id + "\",\"platenum\":\"晋A12345\",\"createDate\":\"2026-12-13 08:00\",\"mines\":\"东山矿\","
                + "\"appointmentdate\":\"2026-12-13\",\"commandmsg\":\"" + msg + "\",\"venderid\":\"v9\",\"status\":\""
                + status + "\",\"resaon\":\"" + reason + "\"}";
    }

    /**
     * total is only the text shown as "<total> 条" in tv_totalSize and does not depend on the rows
     * passed; the driver test sends total 2 with three rows and expects "2 条".
     */
    private static String alarms(String total, String... rows) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"total\":\"" + total + "\",\"list\":[" + String.join(",", rows) + "]}}";
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rey_view)).getAdapter();
    }

    /**
     * RecyclerView creates holders only for rows it has laid out, so the helper scrolls to the
     * position and forces a measure and layout at the list's current size; without this, row 2
     * could have no holder.
     */
    private static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.rey_view);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void driverOpensAlarmsFromHomeAndMayReportTheApprovedVendorsOnes() throws Exception {
        answers.put("/app/driverWarning/approveVenderList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"venderId\":\"v9\"}]}");
        // a1 has the approved vendor v9 and no reason, a2 has a reason, and a3 has its vendor
        // changed to v by replacing the quoted v9; only a1 should show a report button.
        answers.put("/app/driverWarning/warningList", alarms("2", alarm("a1", "停车超时", "", ""), alarm("a2", "净重报警", "", "过磅误差"),
                alarm("a3", "停车超时", "", "").replace("\"v9\"", "\"v\"")));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // With the single vendor v9 in the approveVenderList reply, the value MainActivity stores
        // under approvevenderlist is exactly v9.
        BooleanSupplier approved = () -> "v9".equals(MMKV.defaultMMKV().getString("approvevenderlist", ""));
        // idle() without waitFor's clock steps: 500 ms of them with the home open would fire its location prompt.
        for (int i = 0; i < 100 && !approved.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(approved.getAsBoolean());
        // Only the FragmentHomeDriver among the attached fragments gets its ll_warning entry
        // tapped.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentHomeDriver) {
                f.requireView().findViewById(R.id.ll_warning).performClick();
            }
        }
        Intent next;
        // MainActivity may have started other activities while loading, so the queue is drained
        // until the alarm list's intent appears; if it never does, next becomes null and
        // getComponent throws.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(WarningManageDriverActivity.class.getName()));
        // Closing the home drops its delayed location-permission prompt, which Robolectric cannot build.
        home.pause().stop().destroy();
        WarningManageDriverActivity a = Robolectric.buildActivity(WarningManageDriverActivity.class, next).setup().get();
        // Three rows are expected even though total says 2, because the count label and the row
        // data come from different fields.
        await(() -> adapter(a).getData().size() == 3);

        // The dates are recomputed here with TimeUtil.getYearAndDay(-1) and (1), so the test and
        // the screen must use the same clock; type is empty while no filter is chosen.
        String json = bodies("/warningList").get(0);
        assertTrue(json, json.contains("\"userId\":\"u1\"") && json.contains("\"mobile\":\"13800000000\"")
                && json.contains("\"startDate\":\"" + TimeUtil.getYearAndDay(-1) + "\"")
                && json.contains("\"endDate\":\"" + TimeUtil.getYearAndDay(1) + "\"")
                && json.contains("\"pageNum\":\"1\"") && json.contains("\"type\":\"\""));
        assertEquals("2 条", ((TextView) a.findViewById(R.id.tv_totalSize)).getText().toString());
        assertEquals("停车超时", ((TextView) row(a, 0).findViewById(R.id.item_commandmsg)).getText().toString());
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.btn_up).getVisibility());
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.btn_up).getVisibility());
        assertEquals(View.GONE, row(a, 2).findViewById(R.id.btn_up).getVisibility());
        assertEquals("过磅误差", ((TextView) row(a, 1).findViewById(R.id.item_reason)).getText().toString());

        // Clicking a1's button needs no server reply: it starts WarningManageUpActivity with the
        // row id as the id extra.
        row(a, 0).findViewById(R.id.btn_up).performClick();
        Intent up = shadowOf(app).getNextStartedActivity();
        assertEquals(WarningManageUpActivity.class.getName(), up.getComponent().getClassName());
        assertEquals("a1", up.getStringExtra("id"));
    }

    @Test
    public void ownerAgreesToAReportedAlarmAndTheListReloads() throws Exception {
        // menuRole 3 switches the list to shipperWarningApproveList with a review button; the last
        // assertion checks that warningList is never requested in this role.
        MMKV.defaultMMKV().putString("menuRole", "3");
        answers.put("/app/driverWarning/shipperWarningApproveList", alarms("1", alarm("a3", "路线偏离", "1", "修路绕行")));
        answers.put("/app/driverWarning/shipperApprove", "{\"code\":\"200\",\"msg\":\"审核成功\"}");
        WarningManageDriverActivity a = Robolectric.buildActivity(WarningManageDriverActivity.class).setup().get();
        await(() -> adapter(a).getData().size() == 1);

        // The review button opens a confirm dialog, and tapping tv_text_sure posts shipperApprove
        // with the row id a3 and status 2.
        row(a, 0).findViewById(R.id.btn_shenhe).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("同意/拒绝该上报异常申请", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.tv_text_sure).performClick();

        // A second shipperWarningApproveList body shows that the list reloaded after the approval
        // reply, and waiting for it also ensures the approve request has finished.
        await(() -> bodies("/shipperWarningApproveList").size() == 2);
        String json = bodies("/shipperApprove").get(0);
        assertTrue(json, json.contains("\"id\":\"a3\"") && json.contains("\"status\":\"2\""));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bodies("/warningList").isEmpty());
    }

    @Test
    public void filterSendsTheAlarmTypeCodeAndPlateFromPageOne() throws Exception {
        // A reply with total 0 and no rows; this test only inspects the request bodies.
        answers.put("/warningList", alarms("0"));
        WarningManageDriverActivity a = Robolectric.buildActivity(WarningManageDriverActivity.class).setup().get();
        // The first query comes from setup, so the filtered query is the body at index 1.
        await(() -> bodies("/warningList").size() == 1);

        a.findViewById(R.id.tv_right).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((ViewGroup) popup.findViewById(R.id.chooseLayout_status)).getChildAt(0).performClick();
        ((EditText) popup.findViewById(R.id.tv_carnum)).setText("晋B67890");
        popup.findViewById(R.id.tv_comfire).performClick();

        await(() -> bodies("/warningList").size() == 2);
        String json = bodies("/warningList").get(1);
        assertTrue(json, json.contains("\"type\":\"12\"") && json.contains("\"platenum\":\"晋B67890\"") && json.contains("\"pageNum\":\"1\""));
    }

    /**
     * Opens the list with a single alarm, taps the row itself rather than a button, and builds the
     * detail screen from the intent that tap started.
     */
    private WarningManageDetailActivity detailOfTheOnlyAlarm(String alarmJson) throws Exception {
        answers.put("/warningList", alarms("1", alarmJson));
        WarningManageDriverActivity list = Robolectric.buildActivity(WarningManageDriverActivity.class).setup().get();
        await(() -> adapter(list).getData().size() == 1);
        row(list, 0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WarningManageDetailActivity.class, detail).setup().get();
    }

    @Test
    public void parkingAlarmDetailShowsThePlaceOnTheMap() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // parkMins 45 appears as 45 on the detail screen and as 45分钟 on the map panel, and lat/lng
        // are present so the location button can open the map.
        WarningManageDetailActivity detail = detailOfTheOnlyAlarm("{\"id\":\"a1\",\"platenum\":\"晋A12345\",\"commandmsg\":\"停车超时\","
                + "\"venderid\":\"v9\",\"parkMins\":\"45\",\"bte\":\"08:00\",\"ete\":\"08:45\",\"address\":\"太原市小店区\","
                + "\"lat\":\"37.80\",\"lng\":\"112.55\"}");
        assertEquals("45", ((TextView) detail.findViewById(R.id.tv_tingche1)).getText().toString());

        detail.findViewById(R.id.btn_loction).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        // The map is opened with type 2, and that screen then shows its ll_2 panel filled with the
        // plate, park time and address.
        assertEquals(2, map.getIntExtra("type", -1));
        CheckLocationActivity where = Robolectric.buildActivity(CheckLocationActivity.class, map).setup().get();
        assertEquals(View.VISIBLE, where.findViewById(R.id.ll_2).getVisibility());
        assertEquals("晋A12345", ((TextView) where.findViewById(R.id.ll_2_plateNum)).getText().toString());
        assertEquals("45分钟", ((TextView) where.findViewById(R.id.ll_2_parkTime)).getText().toString());
        assertEquals("太原市小店区", ((TextView) where.findViewById(R.id.ll_2_location)).getText().toString());
    }

    @Test
    public void alarmWithoutCoordinatesOpensNoMap() throws Exception {
        // alarm() writes no lat or lng keys, so the location button only shows a toast and starts
        // nothing, as the null next intent confirms.
        WarningManageDetailActivity detail = detailOfTheOnlyAlarm(alarm("a2", "路线偏离", "", ""));
        detail.findViewById(R.id.btn_loction).performClick();
        assertEquals("位置坐标有误，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void driverReportsAnAlarmWithAReasonAndText() throws Exception {
        // The two reason strings become the two children of flowLayout once the reply is handled,
        // which is what the wait below checks.
        answers.put("/app/driverWarning/approveType", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[\"修路绕行\",\"车辆故障\"]}");
        answers.put("/app/driverWarning/saveWarnAudo", "{\"code\":\"200\",\"msg\":\"上报成功\"}");
        Intent open = new Intent(app, WarningManageUpActivity.class).putExtra("id", "a1");
        WarningManageUpActivity a = Robolectric.buildActivity(WarningManageUpActivity.class, open).setup().get();
        ViewGroup reasons = a.findViewById(R.id.flowLayout);
        await(() -> reasons.getChildCount() == 2);

        // The chosen reason and the typed text are joined with a comma into content: 修路绕行 and 前方施工
        // give 修路绕行,前方施工.
        reasons.getChildAt(0).performClick();
        ((EditText) a.findViewById(R.id.feed_back_content)).setText("前方施工");
        a.findViewById(R.id.btn_feed_back).performClick();

        // The screen finishes after a successful save, so isFinishing marks the moment the reply
        // was handled.
        await(a::isFinishing);
        String json = bodies("/saveWarnAudo").get(0);
        assertTrue(json, json.contains("\"id\":\"a1\"") && json.contains("\"content\":\"修路绕行,前方施工\""));
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportNeedsAReasonOrText() {
        Intent open = new Intent(app, WarningManageUpActivity.class).putExtra("id", "a1");
        WarningManageUpActivity a = Robolectric.buildActivity(WarningManageUpActivity.class, open).setup().get();
        // With nothing chosen or typed, the click is refused by a toast and no saveWarnAudo
        // request goes out, so no wait is needed.
        a.findViewById(R.id.btn_feed_back).performClick();
        assertEquals("请选择原因或输入其他原因", ShadowToast.getTextOfLatestToast());
        assertTrue(bodies("/saveWarnAudo").isEmpty());
    }

    @Test
    public void refusedQueryShowsTheServerMessage() throws Exception {
        answers.put("/warningList", "{\"code\":\"500\",\"msg\":\"查询失败\"}");
        WarningManageDriverActivity a = Robolectric.buildActivity(WarningManageDriverActivity.class).setup().get();
        // With code 500 the adapter stays empty, and the toast shows the reply's msg.
        await(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, adapter(a).getData().size());
    }
}

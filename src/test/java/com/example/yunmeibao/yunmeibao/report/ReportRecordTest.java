/*
 * Opens 上报记录 through its ARouter path, with a user id stored in MMKV, and checks the list request
 * and both of its outcomes. The answer for the list endpoint is put into answers before the screen
 * opens. One test lays out the RecyclerView and reads the first row's plate, emission standard and
 * VIN. It also checks that the request body carried userId, pageNum 1 and pageSize 10. The other
 * test answers code 500 and expects the server's msg as a toast.
 */
package com.example.yunmeibao.yunmeibao.report;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.ReportRecordActivity;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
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

/** 上报记录: the emission reports of the user, opened by its route. */
@RunWith(RobolectricTestRunner.class)
public class ReportRecordTest extends ScreenTest {
    private static final String LIST = "/app/yundaoEmissionReported/emissionReportedList";

    @Before
    public void logIn() {
        // The stored user_id "u1" is what the list request must send as userId.
        MMKV.defaultMMKV().putString("user_id", "u1");
    }

    private ReportRecordActivity open() {
        // Under Robolectric, navigation only records the started intent; its target is checked,
        // and the activity is built from that same intent so the route's extras reach it.
        ARouter.getInstance().build("/UI/ReportRecordActivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportRecordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReportRecordActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsTheReportedVehicles() throws Exception {
        answers.put(LIST, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"totalPages\":1,\"content\":[{\"platenum\":\"晋A12345\","
                + "\"emissionStandard\":\"国六\",\"vin\":\"LVS123\",\"createDate\":\"2026-12-01\",\"vehicleLicenceImage\":\"\","
                + "\"vehicleListImage\":\"\",\"otherImage\":\"\",\"status\":\"1\"}]}}");
        ReportRecordActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list is filled only after the request is answered, so the test waits until the
        // adapter's data is non-empty.
        waitFor(() -> !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // Measuring and laying out the list at 1080x1920 makes it bind row 0; without it,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("晋A12345", ((TextView) row.findViewById(R.id.item_car_num)).getText().toString());
        // Row labels prefix the field value, so "国六" is shown as "排放标准:国六" and "LVS123" as
        // "车架号:LVS123".
        assertEquals("排放标准:国六", ((TextView) row.findViewById(R.id.item_pai_fang_biao_zhun)).getText().toString());
        assertEquals("车架号:LVS123", ((TextView) row.findViewById(R.id.item_che_jia_hao)).getText().toString());
        // The first body sent to the list endpoint is parsed, and getString compares the page
        // numbers as strings.
        JSONObject body = new JSONObject(bodies(LIST).get(0));
        assertEquals("u1", body.getString("userId"));
        assertEquals("1", body.getString("pageNum"));
        assertEquals("10", body.getString("pageSize"));
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        // Code "500" with null data must lead to a toast of the server's msg instead of rows.
        answers.put(LIST, "{\"code\":\"500\",\"msg\":\"查询失败\",\"data\":null}");
        open();
        waitFor(() -> ShadowToast.showedToast("查询失败"));
        assertTrue(ShadowToast.showedToast("查询失败"));
    }
}

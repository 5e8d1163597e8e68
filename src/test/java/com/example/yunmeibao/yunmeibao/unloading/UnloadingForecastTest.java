/*
 * Covers two screens reached from the cargo owner's home (role "3"). On the forecast form, a
 * submit without a chosen factory must stop with a toast and send nothing. On the forecast list,
 * only approved forecasts whose factory the server lists as loading show the 装车 button, which
 * opens ZhuangcheQingkActivity with that forecast's id.
 */
package com.example.yunmeibao.yunmeibao.unloading;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.UnLoadingForecastListActivity;
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingForecastActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ZhuangcheQingkActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 卸货预报 (cargo owner): the form's required fields, and the record list's 装车 offer. */
@RunWith(RobolectricTestRunner.class)
public class UnloadingForecastTest extends ScreenTest {

    @Test
    public void submitWithoutFactoryIsStoppedWithItsToast() {
        Intent intent = tapOnHome("3", FragmentHomeOwner.class, R.id.ll_forecast);
        assertEquals(UnloadingForecastActivity.class.getName(), intent.getComponent().getClassName());
        UnloadingForecastActivity screen = Robolectric.buildActivity(UnloadingForecastActivity.class, intent).setup().get();

        // No answers are registered, but a request would still be recorded (answered with a 404)
        // and caught by the check below.
        screen.findViewById(R.id.text_unloading_push).performClick();
        // The condition never holds, so all 60 rounds run, leaving time for a request to go out.
        waitFor(() -> false);

        assertEquals("请选择预报厂家", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("saveSupplyNotice").isEmpty());
    }

    @Test
    public void approvedForecastOfALoadingFactoryOffersLoading() {
        // The factory ids in data are the ones treated as loading; here only v1, so only the first
        // row keeps its 装车 button.
        answers.put("checkVenderLoadingSituation", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[\"v1\"]}");
        // Put before the plain key so that, with the first match winning in insertion order, only
        // a list request whose body holds "status":"2" gets the two forecasts.
        answers.put("getSupplyNoticeList \"status\":\"2\"", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"totalPages\":1,\"content\":["
                + "{\"id\":\"f1\",\"venderid\":\"v1\",\"vendername\":\"神木电厂\",\"status\":\"2\",\"totalVehicle\":\"5\"},"
                + "{\"id\":\"f2\",\"venderid\":\"v2\",\"vendername\":\"府谷电厂\",\"status\":\"2\",\"totalVehicle\":\"3\"}]}}");
        answers.put("getSupplyNoticeList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"totalPages\":1,\"content\":[]}}");
        Intent intent = tapOnHome("3", FragmentHomeOwner.class, R.id.ll_forecast_list);
        assertEquals(UnLoadingForecastListActivity.class.getName(), intent.getComponent().getClassName());
        UnLoadingForecastListActivity screen = Robolectric.buildActivity(UnLoadingForecastListActivity.class, intent).setup().get();
        // Waits for the screen's first list request before tapping layout_agree; the two rows can
        // appear only once a request with "status":"2" has been answered.
        waitFor(() -> !sent("getSupplyNoticeList").isEmpty());
        screen.findViewById(R.id.layout_agree).performClick();
        RecyclerView list = screen.findViewById(R.id.recycler);
        // Lays the screen out on each round so that the rows get bound, then waits for exactly the
        // two forecasts.
        waitFor(() -> {
            layOut(screen);
            return list.getChildCount() == 2;
        });

        View loading = list.getChildAt(0);
        View other = list.getChildAt(1);
        assertEquals("神木电厂", ((TextView) loading.findViewById(R.id.item_company)).getText().toString());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.bt_zhuangche).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.bt_zhuangche).getVisibility());

        loading.findViewById(R.id.bt_zhuangche).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ZhuangcheQingkActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the forecast's id f1, not its factory id v1.
        assertEquals("f1", next.getStringExtra("id"));
    }
}

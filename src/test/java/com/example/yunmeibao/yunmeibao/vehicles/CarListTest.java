/*
 * Checks 车辆管理 for a driver against answers keyed on the list path /selectSJ and the delete path
 * /deletSJ. It covers the form sent for page 1, each row's size line, a delete that runs only
 * after confirmation and then reloads, and a refused delete that leaves the list as it was. It
 * also covers the empty view shown when the server returns no cars.
 */
package com.example.yunmeibao.yunmeibao.vehicles;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.car.activity.CarListActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 车辆管理: the driver's cars from the server, delete with confirmation, a refused delete and the empty list. */
@RunWith(RobolectricTestRunner.class)
public class CarListTest extends ScreenTest {
    private static final String CAR1 = "{\"id\":\"c1\",\"platenum\":\"晋A12345\",\"length\":\"9.6\",\"width\":\"2.3\",\"boxheight\":\"2.5\"}";
    /**
     * Its empty length is here to check the "--" shown in its place.
     */
    private static final String CAR2 = "{\"id\":\"c2\",\"platenum\":\"晋B67890\",\"length\":\"\",\"width\":\"2.4\",\"boxheight\":\"2.6\"}";

    @Before
    public void signInTheDriver() {
        MMKV.defaultMMKV().putString("user_id", "u1");
        MMKV.defaultMMKV().putString("menuRole", "2");
    }


    /**
     * Wraps the given car objects in the list answer's data.userList; with no cars it gives an
     * empty list.
     */
    private static String cars(String... cars) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"userList\":[" + String.join(",", cars) + "]}}";
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rey_view)).getAdapter();
    }

    /**
     * Scrolls to the position, then measures and lays out the list at its current size so that the
     * holder for that position is bound. If it still is not, findViewHolderForAdapterPosition
     * returns null and the call fails.
     */
    private static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.rey_view);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private CarListActivity openWithCars(int rows) throws Exception {
        CarListActivity a = Robolectric.buildActivity(CarListActivity.class).setup().get();
        // Fails the test if the adapter never holds the expected number of cars within await's
        // rounds.
        await(() -> adapter(a).getData().size() == rows);
        return a;
    }

    @Test
    public void driverOpensCarsFromHomeAndSeesThem() throws Exception {
        answers.put("/selectSJ", cars(CAR1, CAR2));
        Intent next = tapOnHome("2", FragmentHomeDriver.class, R.id.ll_car);
        assertEquals(CarListActivity.class.getName(), next.getComponent().getClassName());
        CarListActivity a = Robolectric.buildActivity(CarListActivity.class, next).setup().get();
        await(() -> adapter(a).getData().size() == 2);

        // The list request is a form holding the user id from signInTheDriver, the first page and
        // ten per page.
        String form = bodies("/app/ymbDiversLogisticsinfo/selectSJ").get(0);
        assertTrue(form, form.contains("userid=u1") && form.contains("pageNum=1") && form.contains("pageSize=10"));
        assertEquals("晋A12345", ((TextView) row(a, 0).findViewById(R.id.tv_platenum)).getText().toString());
        // The size line is length × width × boxheight from the car, in that order.
        assertEquals("车厢：9.6 × 2.3 × 2.5", ((TextView) row(a, 0).findViewById(R.id.tv_size)).getText().toString());
        assertEquals("车厢：-- × 2.4 × 2.6", ((TextView) row(a, 1).findViewById(R.id.tv_size)).getText().toString());
    }

    @Test
    public void deleteAsksFirstThenDeletesAndReloads() throws Exception {
        answers.put("/selectSJ", cars(CAR1, CAR2));
        answers.put("/deletSJ", "{\"code\":\"200\",\"msg\":\"删除成功\",\"data\":{\"userList\":[]}}");
        CarListActivity a = openWithCars(2);
        // Swapped before the delete so that the reload after it returns CAR1 alone.
        answers.put("/selectSJ", cars(CAR1));

        row(a, 1).findViewById(R.id.ll_del).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否确认删除该车辆", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        // Cancel closes the prompt without a delete; the count on /deletSJ below shows that only
        // the second, confirmed tap sent one.
        ask.findViewById(R.id.tv_text_cancle).performClick();
        assertTrue(!ask.isShowing());
        row(a, 1).findViewById(R.id.ll_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_text_sure).performClick();

        // Two list requests are expected: the first load and the reload after the delete
        // succeeded.
        await(() -> bodies("/selectSJ").size() == 2 && adapter(a).getData().size() == 1);
        assertEquals(1, bodies("/deletSJ").size());
        // Row 1 is CAR2, and the delete sends its id, not its plate.
        assertEquals("driverid=c2", bodies("/deletSJ").get(0));
        assertEquals("晋A12345", ((TextView) row(a, 0).findViewById(R.id.tv_platenum)).getText().toString());
    }

    @Test
    public void refusedDeleteShowsTheServerMessageAndKeepsTheList() throws Exception {
        answers.put("/selectSJ", cars(CAR1, CAR2));
        answers.put("/deletSJ", "{\"code\":\"500\",\"msg\":\"该车辆有未完成的运单\"}");
        CarListActivity a = openWithCars(2);

        row(a, 0).findViewById(R.id.ll_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_text_sure).performClick();

        await(() -> "该车辆有未完成的运单".equals(ShadowToast.getTextOfLatestToast()));
        // A refused delete triggers no reload, so only the first load reached the server.
        assertEquals(1, bodies("/selectSJ").size());
        assertEquals(2, adapter(a).getData().size());
    }

    @Test
    public void noCarsShowsTheEmptyView() throws Exception {
        answers.put("/selectSJ", cars());
        CarListActivity a = Robolectric.buildActivity(CarListActivity.class).setup().get();
        View list = a.findViewById(R.id.ll_main);
        await(() -> list.getVisibility() == View.GONE);
        // The empty view is taken as the second child of the list's parent, with its message in
        // its own second child.
        ViewGroup frame = (ViewGroup) list.getParent();
        View empty = frame.getChildAt(1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无数据", ((TextView) ((ViewGroup) empty).getChildAt(1)).getText().toString());
    }
}

package com.example.yunmeibao.yunmeibao.vehicles;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.car.activity.CarListActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 车辆管理: the driver's cars from the server, delete with confirmation, a refused delete and the empty list. */
@RunWith(RobolectricTestRunner.class)
public class CarListTest {
    private static final String CAR1 = "{\"id\":\"c1\",\"platenum\":\"晋A12345\",\"length\":\"9.6\",\"width\":\"2.3\",\"boxheight\":\"2.5\"}";
    private static final String CAR2 = "{\"id\":\"c2\",\"platenum\":\"晋B67890\",\"length\":\"\",\"width\":\"2.4\",\"boxheight\":\"2.6\"}";
    private final FakeServer server = new FakeServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        MMKV.defaultMMKV().putString("user_id", "u1");
        MMKV.defaultMMKV().putString("menuRole", "2");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static String cars(String... cars) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"userList\":[" + String.join(",", cars) + "]}}";
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rey_view)).getAdapter();
    }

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
        FakeServer.await(() -> adapter(a).getData().size() == rows);
        return a;
    }

    @Test
    public void driverOpensCarsFromHomeAndSeesThem() throws Exception {
        server.answer("/selectSJ", cars(CAR1, CAR2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentHomeDriver) {
                f.requireView().findViewById(R.id.ll_car).performClick();
            }
        }
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(CarListActivity.class.getName()));
        CarListActivity a = Robolectric.buildActivity(CarListActivity.class, next).setup().get();
        FakeServer.await(() -> adapter(a).getData().size() == 2);

        String form = server.bodies("/app/ymbDiversLogisticsinfo/selectSJ").get(0);
        assertTrue(form, form.contains("userid=u1") && form.contains("pageNum=1") && form.contains("pageSize=10"));
        assertEquals("晋A12345", ((TextView) row(a, 0).findViewById(R.id.tv_platenum)).getText().toString());
        assertEquals("车厢：9.6 × 2.3 × 2.5", ((TextView) row(a, 0).findViewById(R.id.tv_size)).getText().toString());
        assertEquals("车厢：-- × 2.4 × 2.6", ((TextView) row(a, 1).findViewById(R.id.tv_size)).getText().toString());
    }

    @Test
    public void deleteAsksFirstThenDeletesAndReloads() throws Exception {
        server.answer("/selectSJ", cars(CAR1, CAR2), cars(CAR1));
        server.answer("/deletSJ", "{\"code\":\"200\",\"msg\":\"删除成功\",\"data\":{\"userList\":[]}}");
        CarListActivity a = openWithCars(2);

        row(a, 1).findViewById(R.id.ll_del).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否确认删除该车辆", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.tv_text_cancle).performClick();
        assertTrue(!ask.isShowing());
        row(a, 1).findViewById(R.id.ll_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_text_sure).performClick();

        FakeServer.await(() -> server.bodies("/selectSJ").size() == 2 && adapter(a).getData().size() == 1);
        assertEquals(1, server.bodies("/deletSJ").size());
        assertEquals("driverid=c2", server.bodies("/deletSJ").get(0));
        assertEquals("晋A12345", ((TextView) row(a, 0).findViewById(R.id.tv_platenum)).getText().toString());
    }

    @Test
    public void refusedDeleteShowsTheServerMessageAndKeepsTheList() throws Exception {
        server.answer("/selectSJ", cars(CAR1, CAR2));
        server.answer("/deletSJ", "{\"code\":\"500\",\"msg\":\"该车辆有未完成的运单\"}");
        CarListActivity a = openWithCars(2);

        row(a, 0).findViewById(R.id.ll_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_text_sure).performClick();

        FakeServer.await(() -> "该车辆有未完成的运单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.bodies("/selectSJ").size());
        assertEquals(2, adapter(a).getData().size());
    }

    @Test
    public void noCarsShowsTheEmptyView() throws Exception {
        server.answer("/selectSJ", cars());
        CarListActivity a = Robolectric.buildActivity(CarListActivity.class).setup().get();
        View list = a.findViewById(R.id.ll_main);
        FakeServer.await(() -> list.getVisibility() == View.GONE);
        ViewGroup frame = (ViewGroup) list.getParent();
        View empty = frame.getChildAt(1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无数据", ((TextView) ((ViewGroup) empty).getChildAt(1)).getText().toString());
    }
}

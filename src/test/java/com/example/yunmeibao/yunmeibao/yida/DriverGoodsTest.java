/*
 * Robolectric tests for the driver's goods hall. They reach SourceOfGoodDriverActivity from the
 * main screen's FragmentYidaDriver tab, check the first page it requests and shows, and take an
 * order through the car-choice dialog. setUp stores a driver role and a user, grants location
 * permissions and registers the hall and operateRecord replies before any screen is built. Helpers
 * drain the started-activity queue for a target class, find the newest showing dialog that holds a
 * given view id, and force a fixed 1080×1920 layout so row views exist. The success test and the
 * code 10001 test share takeOrderWithFirstCar and differ only in the takeOrder reply.
 */
package com.example.yunmeibao.yunmeibao.yida;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.car.activity.CarListActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceOfGoodDriverActivity;
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentYidaDriver;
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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's goods hall, opened from the 亿达卡车 tab: the list from the server and taking an order. */
@RunWith(RobolectricTestRunner.class)
public class DriverGoodsTest extends ScreenTest {
    /**
     * The single hall row; its start and end unload dates are equal, so the take-order dialog
     * fills the unload date itself, and the row's date line reads 卸货日期：<start>至<end>.
     */
    private static final String ROW = "{\"id\":\"g1\",\"orderNum\":\"YD0001\",\"product\":\"烟煤\",\"price\":\"32\","
            + "\"loadingSimpleAddress\":\"山西大同\",\"unloadingSimpleAddress\":\"河北唐山\",\"orderDistance\":\"420\","
            + "\"startUnloadingDate\":\"2099-01-05\",\"unloadingDate\":\"2099-01-05\",\"publisher\":\"王五\","
            + "\"publisherMobile\":\"13800000000\",\"shipper\":\"张三\",\"shipperMobile\":\"13912345678\",\"venderName\":\"唐钢\",\"mine\":\"塔山矿\",\"status\":\"1\",\"type\":\"1\",\"remark\":\"\"}";
    /**
     * One car with canAppoint 1; its divernumber is the platenum posted to takeOrder.
     */
    private static final String CARS = "{\"code\":\"200\",\"msg\":\"\",\"data\":[{\"divernumber\":\"晋B12345\",\"mobile\":\"13900000000\",\"canAppoint\":\"1\"}]}";

    @Before
    public void setUp() {
        MMKV.defaultMMKV().putString("menuRole", "2");
        MMKV.defaultMMKV().putString("user_id", "u1");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        answers.put("/sourceOfGoodsHall", "{\"code\":\"200\",\"msg\":\"\",\"data\":[" + ROW + "]}");
        // The hall and operateRecord replies are shared by every test, while carList and takeOrder
        // are added per test.
        answers.put("/operateRecord", "{\"code\":\"200\",\"msg\":\"\"}");
    }

    /**
     * Intents for other classes are thrown away during the search, so a later call cannot see
     * them; returns null once the queue is empty.
     */
    private Intent nextStarted(Class<?> target) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) return next;
        }
        return null;
    }

    /** The newest dialog on screen that holds the view id, or null. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the end of the shown list so the newest dialog wins, and isShowing skips
        // dismissed ones; this matters once the car dialog and the 10001 prompt are both open.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // A fixed 1080×1920 measure and layout makes rows bind even when the list, for example one
        // inside a dialog, has no size of its own yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Main screen (driver) → 亿达卡车 tab → 货源大厅, the first page loaded from the server. */
    private SourceOfGoodDriverActivity openHall() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Running the main looper lets the fragments added during setup attach before the search.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = null;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentYidaDriver) tab = f;
        }
        // tab stays null if no FragmentYidaDriver is attached, and this call then throws.
        tab.requireView().findViewById(R.id.yidadriver_nav1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStarted(SourceOfGoodDriverActivity.class);
        assertNotNull(intent);
        // The home is only the way in: closing it drops its delayed location-permission prompt (see ScreenTest.tapOnHome).
        home.pause().stop().destroy();
        SourceOfGoodDriverActivity hall = Robolectric.buildActivity(SourceOfGoodDriverActivity.class, intent).setup().get();
        RecyclerView list = hall.findViewById(R.id.rey_view);
        // The adapter fills only after the sourceOfGoodsHall reply; the assertFalse turns a wait
        // that ended without data into a failure.
        waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertFalse(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        return hall;
    }

    @Test
    public void hallShowsTheRowsFromTheServer() throws Exception {
        SourceOfGoodDriverActivity hall = openHall();
        View first = row(hall.findViewById(R.id.rey_view), 0);
        assertEquals("YD0001", ((TextView) first.findViewById(R.id.tv_ordernumber)).getText().toString());
        assertEquals("烟煤", ((TextView) first.findViewById(R.id.tv_goods)).getText().toString());
        assertEquals("山西大同", ((TextView) first.findViewById(R.id.tv_zhuangadress)).getText().toString());
        assertEquals("卸货日期：2099-01-05至2099-01-05", ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        String body = bodies("/sourceOfGoodsHall").get(0);
        assertTrue(body, body.contains("\"userId\":\"u1\"") && body.contains("\"page\":\"1\"") && body.contains("\"pageSize\":\"20\""));
    }

    /** 接单 on a row → car list dialog (the one-day window fills the date) → a car → takeOrder. */
    private Dialog takeOrderWithFirstCar(SourceOfGoodDriverActivity hall) {
        answers.put("/carList", CARS);
        row(hall.findViewById(R.id.rey_view), 0).findViewById(R.id.tv_takeOrder).performClick();
        // The car dialog is identified by its list id, and its unload date is filled without any
        // picker because both dates in ROW are equal.
        waitFor(() -> dialogWith(R.id.diglog_rey_view) != null);
        Dialog cars = dialogWith(R.id.diglog_rey_view);
        assertEquals("2099-01-05", ((TextView) cars.findViewById(R.id.tv_unload_time)).getText().toString());
        RecyclerView carList = cars.findViewById(R.id.diglog_rey_view);
        // The cars come from the carList reply after the dialog is shown, so the single row is
        // awaited before it is clicked.
        waitFor(() -> carList.getAdapter().getItemCount() == 1);
        assertEquals(1, carList.getAdapter().getItemCount());
        row(carList, 0).performClick();
        // Clicking the car posts takeOrder with that car's plate, the goods id g1 and the filled
        // unload date.
        waitFor(() -> !bodies("/takeOrder").isEmpty());
        String body = bodies("/takeOrder").get(0);
        assertTrue(body, body.contains("\"platenum\":\"晋B12345\"") && body.contains("\"id\":\"g1\"")
                && body.contains("\"unloadDate\":\"2099-01-05\""));
        return cars;
    }

    @Test
    public void takingAnOrderWithACarSucceeds() throws Exception {
        answers.put("/takeOrder", "{\"code\":\"200\",\"msg\":\"ok\"}");
        Dialog cars = takeOrderWithFirstCar(openHall());
        // On code 200 the car dialog closes and the toast reads 接单成功, not the reply's msg ok.
        waitFor(() -> !cars.isShowing());
        assertFalse(cars.isShowing());
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takeOrderCode10001LeadsToTheCarList() throws Exception {
        // Code 10001 keeps the car dialog open and shows a confirm prompt carrying the reply's
        // msg.
        answers.put("/takeOrder", "{\"code\":\"10001\",\"msg\":\"请先完善车辆信息\"}");
        Dialog cars = takeOrderWithFirstCar(openHall());
        waitFor(() -> dialogWith(R.id.tv_text_sure) != null);
        // dialogWith picks the prompt over the still-showing car dialog because the prompt is
        // newer and holds tv_text_sure.
        Dialog prompt = dialogWith(R.id.tv_text_sure);
        assertEquals("请先完善车辆信息", ((TextView) prompt.findViewById(R.id.content)).getText().toString());
        assertTrue(cars.isShowing());
        prompt.findViewById(R.id.tv_text_sure).performClick();
        // Confirming the prompt starts CarListActivity; idle lets posted work run before the queue
        // is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(nextStarted(CarListActivity.class));
    }
}

package com.example.yunmeibao.yunmeibao.unloading;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.AppointmentUnloadingActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ChooseMineActivity;
import com.example.yunmeibao.yunmeibao.home.activity.SupplierActivity;
import com.example.yunmeibao.yunmeibao.home.activity.UnloadFactoryActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 正常预约 with factory, supplier and mine picked in their picker screens reaches the plate check. */
@RunWith(RobolectricTestRunner.class)
public class BookingPickersTest extends ScreenTest {

    @Test
    public void pickedBookingGoesToThePlateCheck() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        serveHttps("app-server.example");
        String ok = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":null}";
        for (String endpoint : new String[]{"checkHasPlatenum", "checkEmptyAppoint", "checkMineCanTimeSlot", "checkWeatherForecast", "checkSmart"}) {
            answers.put(endpoint, ok);
        }
        answers.put("checkHasWaitAppointment", "{\"code\":\"201\",\"msg\":\"暂无接单\",\"data\":null}");
        answers.put("checkSealSwitch", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"sealAuth\":\"0\"}}");
        answers.put("getIsForecastVenderInfoList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"id\":\"v1\",\"vendername\":\"神木电厂\",\"checkCarAxle\":\"1\"}]}");
        answers.put("getCompanyList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"id\":\"c1\",\"companyname\":\"榆林煤业\",\"invoiceSwitch\":\"1\"}]}");
        answers.put("getMineList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"mineralName\":\"大柳塔\",\"attribute\":\"块煤\"}]}");
        answers.put("getPlatenumList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"divernumber\":\"陕K12345\",\"drivername\":\"张三\",\"mobile\":\"13800000000\",\"canAppoint\":\"1\"}]}");
        answers.put("checkPlatenumRule", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"30\"}");
        Intent intent = tapOnHome("2", FragmentHomeDriver.class, R.id.ll_appointment);
        AppointmentUnloadingActivity screen = Robolectric.buildActivity(AppointmentUnloadingActivity.class, intent).setup().get();
        waitFor(() -> !sent("checkHasPlatenum").isEmpty());
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // what the home opened on the way here
        }

        screen.findViewById(R.id.btn_day_2).performClick();
        pick(screen, R.id.tv_unload_company, UnloadFactoryActivity.class);
        pick(screen, R.id.tv_supply_company, SupplierActivity.class);
        pick(screen, R.id.tv_mine, ChooseMineActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bank).getVisibility());
        await(() -> !sent("checkSealSwitch").isEmpty()); // its loading dialog before the car list's
        screen.findViewById(R.id.tv_choose_carnum).performClick();
        RecyclerView[] cars = new RecyclerView[1];
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            cars[0] = dialog == null ? null : dialog.findViewById(R.id.recycler);
            if (cars[0] == null) {
                return false;
            }
            View root = dialog.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, 1920);
            return cars[0].getChildCount() == 1;
        });
        cars[0].getChildAt(0).performClick();
        await(() -> !sent("checkPlatenumRule").isEmpty());

        assertEquals("块煤", ((TextView) screen.findViewById(R.id.tv_goods)).getText().toString());
        String check = sent("checkPlatenumRule").get(0);
        for (String field : new String[]{"\"venderId\":\"v1\"", "\"venderName\":\"神木电厂\"", "\"companyName\":\"榆林煤业\"",
                "\"mineName\":\"大柳塔\"", "\"platenum\":\"陕K12345\""}) {
            assertTrue(check, check.contains(field));
        }
    }
}

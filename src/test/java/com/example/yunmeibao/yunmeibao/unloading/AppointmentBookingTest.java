/*
 * Walks the driver's 预约卸货 screen from the home tile to payment, with every endpoint answered from
 * answers. bookUpToTheWeights stubs the checks and picks the date, factory, supplier and mine. It
 * then returns seal photos and codes to the SealActivity request, chooses the single truck from
 * the car-list dialog and types the weights. The plate check must carry the factory, company and
 * mine chosen before it. A passing booking goes through the confirm dialog to UploadPayActivity,
 * then, after a six-digit password, to UnloadingManagerActivity with status 3. A gross above the
 * rule's 55 or a gross that is not a number stops before checkTons is sent.
 */
package com.example.yunmeibao.yunmeibao.unloading;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.AppointmentUnloadingActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ChooseMineActivity;
import com.example.yunmeibao.yunmeibao.home.activity.SealActivity;
import com.example.yunmeibao.yunmeibao.home.activity.SupplierActivity;
import com.example.yunmeibao.yunmeibao.home.activity.UnloadFactoryActivity;
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingManagerActivity;
import com.example.yunmeibao.yunmeibao.home.activity.UploadPayActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 预约卸货 filled in: date, factory, supplier and mine through their pickers, seals through SealActivity, truck from
 * the car list through the plate check; then weights against the factory's rule, the confirm dialog and the tonnage
 * check open 提交订单, which sends the order.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentBookingTest extends ScreenTest {

    /**
     * Reads the shown text of the TextView with the given id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Fills the form up to the truck that passed the plate check and types the weights. */
    private AppointmentUnloadingActivity bookUpToTheWeights(String gross, String tare) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        serveHttps("app-server.example");
        String ok = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":null}";
        // These five checks are answered code 200 with no data, so the flow treats them as passed.
        for (String endpoint : new String[]{"checkHasPlatenum", "checkEmptyAppoint", "checkMineCanTimeSlot", "checkWeatherForecast", "checkSmart"}) {
            answers.put(endpoint, ok);
        }
        // Code 201 here, unlike the 200 of the checks above, with msg 暂无接单.
        answers.put("checkHasWaitAppointment", "{\"code\":\"201\",\"msg\":\"暂无接单\",\"data\":null}");
        // All three flags come back "0".
        answers.put("checkWhetherCovidAuth", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"uploadIdCardPicFlag\":\"0\",\"kfTimeMust\":\"0\",\"poundMust\":\"0\"}}");
        // Under this rule gross must lie between 30 and 55 and tare between 10 and 20; gross 49.5
        // and tare 16.2 fit, gross 60 is refused as 毛重不得高于55吨.
        answers.put("getTonsCheckRule", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"type\":\"1\",\"mixTare\":\"10\",\"maxTare\":\"20\","
                + "\"mixGross\":\"30\",\"maxGross\":\"55\",\"fillNetFlag\":\"0\"}}");
        answers.put("whetherPoundIdentify", "{\"code\":\"201\",\"msg\":\"不需要\",\"data\":null}");
        // sealAuth "1" is the answer after which the screen is expected to open SealActivity.
        answers.put("checkSealSwitch", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"sealAuth\":\"1\"}}");
        // Each list has one entry, so each picker offers one choice; v1, 神木电厂, 榆林煤业 and 大柳塔
        // reappear in the plate check body.
        answers.put("getIsForecastVenderInfoList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"id\":\"v1\",\"vendername\":\"神木电厂\",\"checkCarAxle\":\"0\"}]}");
        answers.put("getCompanyList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"id\":\"c1\",\"companyname\":\"榆林煤业\",\"invoiceSwitch\":\"0\"}]}");
        answers.put("getMineList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"mineralName\":\"大柳塔\",\"attribute\":\"块煤\"}]}");
        answers.put("getPlatenumList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"divernumber\":\"陕K12345\","
                + "\"drivername\":\"张三\",\"mobile\":\"13800000000\",\"canAppoint\":\"1\"}]}");
        // The plate check's data "30" later comes back as the order's price extra and as "money"
        // in the saved booking.
        answers.put("checkPlatenumRule", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"30\"}");
        answers.put("wheatherPopVehicleInfoWindows", "{\"code\":\"201\",\"msg\":\"无需弹框\",\"data\":null}");
        answers.put("popPowerInfo", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"\"}");
        // The screen is built from the intent that the home's appointment tile started, so it gets
        // the same extras as in the app.
        Intent intent = tapOnHome("2", FragmentHomeDriver.class, R.id.ll_appointment);
        AppointmentUnloadingActivity screen = Robolectric.buildActivity(AppointmentUnloadingActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        // The first plate check request shows that the screen's startup requests have gone out.
        waitFor(() -> !sent("checkHasPlatenum").isEmpty());
        // Draining the for-result queue leaves only requests made after this point, so the next
        // one read is the seal screen's.
        while (shadow.getNextStartedActivityForResult() != null) {
            // what the home opened on the way here
        }

        screen.findViewById(R.id.btn_day_2).performClick();
        pick(screen, R.id.tv_unload_company, UnloadFactoryActivity.class);
        pick(screen, R.id.tv_supply_company, SupplierActivity.class);
        pick(screen, R.id.tv_mine, ChooseMineActivity.class);
        // The goods field is filled from the chosen mine's attribute, 块煤.
        assertEquals("块煤", text(screen, R.id.tv_goods));

        // a mine that is not an empty-truck mine asks whether seals are needed: here they are
        ShadowActivity.IntentForResult[] seal = new ShadowActivity.IntentForResult[1];
        // The seal screen opens only once the seal switch answer arrives, hence the wait; request
        // code 10 routes its result back.
        waitFor(() -> (seal[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(SealActivity.class.getName(), seal[0].intent.getComponent().getClassName());
        assertEquals(10, seal[0].requestCode);
        // The first image becomes sealPicOne in the saved booking, as the passing test checks.
        shadow.receiveResult(seal[0].intent, Activity.RESULT_OK, new Intent()
                .putExtra("images", new ArrayList<>(Arrays.asList("http://pic/1.jpg")))
                .putExtra("qcodeMilist", new ArrayList<>(Arrays.asList("M1")))
                .putExtra("qcodeJielist", new ArrayList<>(Arrays.asList("J1"))));
        assertEquals("保存成功，请继续填写", ShadowToast.getTextOfLatestToast());

        // Draining the started pickers means a later getNextStartedActivity returns only the order
        // screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pickers opened above
        }
        screen.findViewById(R.id.tv_choose_carnum).performClick();
        RecyclerView[] cars = new RecyclerView[1];
        // The dialog's list fills asynchronously and the RecyclerView has no children until laid
        // out, so each poll lays out the decor view and stops at one row.
        waitFor(() -> {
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
        assertEquals("陕K12345", ((TextView) cars[0].getChildAt(0).findViewById(R.id.tv_plat_num)).getText().toString());
        cars[0].getChildAt(0).performClick();
        await(() -> "陕K12345".equals(text(screen, R.id.tv_choose_carnum)));

        // The first plate check body must carry the user u7 and every choice made above, by id and
        // by name.
        String check = sent("checkPlatenumRule").get(0);
        for (String field : new String[]{"\"userId\":\"u7\"", "\"venderId\":\"v1\"", "\"venderName\":\"神木电厂\"",
                "\"platenum\":\"陕K12345\"", "\"mineName\":\"大柳塔\"", "\"companyName\":\"榆林煤业\""}) {
            assertTrue(check, check.contains(field));
        }
        // The seal switch is asked with the chosen mine's name.
        assertTrue(sent("checkSealSwitch").get(0).contains("\"mine\":\"大柳塔\""));
        ((EditText) screen.findViewById(R.id.edt_gross_weight)).setText(gross);
        ((EditText) screen.findViewById(R.id.edt_tare_weight)).setText(tare);
        return screen;
    }

    @Test
    public void passedBookingIsConfirmedAndPaidThroughTheServersAnswer() throws Exception {
        // checkTons passes, there are no coupons, and the save answers status "3", which becomes
        // the status extra of the unloading manager screen.
        answers.put("checkTons", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":null}");
        answers.put("couponList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[]}");
        answers.put("appointmentSave", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"guidance\":\"\",\"status\":\"3\"}}");
        AppointmentUnloadingActivity screen = bookUpToTheWeights("49.5", "16.2");
        screen.findViewById(R.id.btn_sure).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog formats gross to two decimals, so "49.5" shows as "49.50", while the
        // extras and the saved body keep "49.5" as typed.
        assertEquals("49.50", ((TextView) confirm.findViewById(R.id.tv_gross)).getText().toString());
        confirm.findViewById(R.id.tv_text_sure).performClick();
        Intent[] order = new Intent[1];
        // The order screen opens only after the checkTons answer, so the test polls for it.
        waitFor(() -> (order[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(UploadPayActivity.class.getName(), order[0].getComponent().getClassName());
        assertEquals("30", order[0].getStringExtra("price"));
        assertEquals("陕K12345", order[0].getStringExtra("plateNumber"));
        assertEquals("49.5", order[0].getStringExtra("rough"));
        assertEquals("16.2", order[0].getStringExtra("tare"));
        assertEquals("张三", order[0].getStringExtra("drivername"));
        UploadPayActivity pay = Robolectric.buildActivity(UploadPayActivity.class, order[0]).setup().get();
        // The pay button is tapped only after the coupon list has been requested.
        waitFor(() -> !sent("couponList").isEmpty());
        pay.findViewById(R.id.btn_sure).performClick();
        // A dialog other than the confirm one means the password pad is shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // split("") gives the six single digits, each tapped in order; together they are saved as
        // pwd "123456".
        for (String key : "123456".split("")) {
            UploadPayTest.key(pad, key).performClick();
        }
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals(UnloadingManagerActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("3", next[0].getStringExtra("status"));
        // The save request must carry the truck, factory, price, both weights, the password and
        // the first seal image.
        String saved = sent("appointmentSave").get(0);
        for (String field : new String[]{"\"platenum\":\"陕K12345\"", "\"venderId\":\"v1\"", "\"money\":\"30\"",
                "\"rough\":\"49.5\"", "\"tare\":\"16.2\"", "\"pwd\":\"123456\"", "\"sealPicOne\":\"http://pic/1.jpg\""}) {
            assertTrue(saved, saved.contains(field));
        }
    }

    @Test
    public void grossAboveTheFactorysRuleIsRefusedBeforeTheConfirm() throws Exception {
        AppointmentUnloadingActivity screen = bookUpToTheWeights("60", "16.2");
        // The car-list dialog is remembered so assertSame can show that no confirm dialog opened
        // after it.
        Dialog carList = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btn_sure).performClick();

        assertEquals("毛重不得高于55吨", ShadowToast.getTextOfLatestToast());
        assertSame(carList, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
        // No checkTons request was made, so the refusal happened on the screen itself.
        assertTrue(sent("checkTons").isEmpty());
    }

    @Test
    public void grossThatIsNoNumberIsAskedForAgain() throws Exception {
        // "49..5" does not parse as a number, and the screen asks for the gross again.
        AppointmentUnloadingActivity screen = bookUpToTheWeights("49..5", "16.2");
        screen.findViewById(R.id.btn_sure).performClick();

        assertEquals("请输入矿发毛重", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("checkTons").isEmpty());
    }
}

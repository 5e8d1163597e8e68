package com.example.yunmeibao.yunmeibao.unloading;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.AppointmentUnloadingActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ChooseMineActivity;
import com.example.yunmeibao.yunmeibao.home.activity.SealActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver;
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllData;
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierData;
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 预约卸货 filled in: date, factory and supplier (their pickers have no route, so their results are
 * given), mine through ChooseMineActivity, seals through SealActivity, truck from the car list;
 * the plate check then gets the whole booking.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentBookingTest extends ScreenTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean passWentToCaiLiaoInfo() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter::")) {
            if (item.msg.contains("no route matches path [/UI/CaiLiaoInfoActivity]")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void chosenBookingGoesToThePlateCheck() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answers.put("checkHasWaitAppointment", "{\"code\":\"201\",\"msg\":\"暂无接单\",\"data\":null}");
        answers.put("checkHasPlatenum", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":null}");
        answers.put("checkWhetherCovidAuth", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"uploadIdCardPicFlag\":\"0\",\"kfTimeMust\":\"0\",\"poundMust\":\"0\"}}");
        answers.put("getTonsCheckRule", "{\"code\":\"201\",\"msg\":\"无规则\",\"data\":null}");
        answers.put("whetherPoundIdentify", "{\"code\":\"201\",\"msg\":\"不需要\",\"data\":null}");
        answers.put("checkEmptyAppoint", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":null}");
        answers.put("checkSealSwitch", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"sealAuth\":\"1\"}}");
        answers.put("getPlatenumList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"divernumber\":\"陕K12345\","
                + "\"drivername\":\"张三\",\"mobile\":\"13800000000\",\"canAppoint\":\"1\"}]}");
        answers.put("checkPlatenumRule", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"30\"}");
        Intent intent = tapOnHome("2", FragmentHomeDriver.class, R.id.ll_appointment);
        AppointmentUnloadingActivity screen = Robolectric.buildActivity(AppointmentUnloadingActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        waitFor(() -> !sent("checkHasPlatenum").isEmpty());
        while (shadow.getNextStartedActivityForResult() != null) {
            // what the home opened on the way here
        }

        screen.findViewById(R.id.btn_day_2).performClick();
        shadow.callOnActivityResult(10001, Activity.RESULT_OK, new Intent()
                .putExtra("unloadFactoryData", new UnladFactoryData("v1", "神木电厂")).putExtra("ischezhou", "0"));
        shadow.callOnActivityResult(10003, Activity.RESULT_OK, new Intent()
                .putExtra("supplierData", new SupplierData("c1", "榆林煤业")).putExtra("invoiceSwitch", "0"));
        screen.findViewById(R.id.tv_mine).performClick();
        Intent mine = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ChooseMineActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("v1", mine.getStringExtra("venderId"));
        assertEquals("榆林煤业", mine.getStringExtra("companyName"));
        shadow.receiveResult(mine, Activity.RESULT_OK, new Intent().putExtra("mineAllData", new MineAllData("大柳塔", "块煤")));

        // a mine that is not an empty-truck mine asks whether seals are needed: here they are
        ShadowActivity.IntentForResult[] seal = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (seal[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(SealActivity.class.getName(), seal[0].intent.getComponent().getClassName());
        assertEquals(10, seal[0].requestCode);
        shadow.receiveResult(seal[0].intent, Activity.RESULT_OK, new Intent()
                .putExtra("images", new ArrayList<>(Arrays.asList("http://pic/1.jpg")))
                .putExtra("qcodeMilist", new ArrayList<>(Arrays.asList("M1")))
                .putExtra("qcodeJielist", new ArrayList<>(Arrays.asList("J1"))));
        assertEquals("保存成功，请继续填写", ShadowToast.getTextOfLatestToast());

        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pickers opened above
        }
        screen.findViewById(R.id.tv_choose_carnum).performClick();
        RecyclerView[] cars = new RecyclerView[1];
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
        waitFor(AppointmentBookingTest::passWentToCaiLiaoInfo);

        assertEquals("神木电厂", text(screen, R.id.tv_unload_company));
        assertEquals("榆林煤业", text(screen, R.id.tv_supply_company));
        assertEquals("大柳塔", text(screen, R.id.tv_mine));
        assertEquals("块煤", text(screen, R.id.tv_goods));
        String check = sent("checkPlatenumRule").get(0);
        for (String field : new String[]{"\"userId\":\"u7\"", "\"venderId\":\"v1\"", "\"venderName\":\"神木电厂\"",
                "\"platenum\":\"陕K12345\"", "\"mineName\":\"大柳塔\"", "\"companyName\":\"榆林煤业\""}) {
            assertTrue(check, check.contains(field));
        }
        assertTrue(sent("checkSealSwitch").get(0).contains("\"mine\":\"大柳塔\""));
        // The passed check goes on to /UI/CaiLiaoInfoActivity, which no class serves: nothing opens.
        assertTrue(passWentToCaiLiaoInfo());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

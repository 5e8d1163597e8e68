/*
 * Covers the 卸货预报 form opened from the owner home. The first test goes through the factory, buyer
 * and mine pickers, sets a date, car count and tons, flips the switch and sends; it expects
 * saveSupplyNotice to carry the whole form and the screen to close. The second test feeds those
 * three picks in as activity results, opens the goods picker, checks its list and search requests,
 * and hands the picked row back. The third reports loading progress for a forecast on
 * ZhuangcheQingkActivity. Some replies are keyed by a body fragment, so they only answer after the
 * earlier pick.
 */
package com.example.yunmeibao.yunmeibao.unloading;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.ChooseGoodsForecastActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ChooseMineActivity;
import com.example.yunmeibao.yunmeibao.home.activity.SupplierActivity;
import com.example.yunmeibao.yunmeibao.home.activity.UnloadFactoryActivity;
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingForecastActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ZhuangcheQingkActivity;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeOwner;
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllData;
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierData;
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryData;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 卸货预报 filled through its pickers and sent, its goods picked, and 装车情况 reported. */
@RunWith(RobolectricTestRunner.class)
public class ForecastSubmitTest extends ScreenTest {

    /**
     * Searches the view tree depth-first for the first TextView whose text equals text exactly,
     * and returns null when none does; it is used to press the dialog's 确定 button without knowing
     * its id.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void filledForecastIsSentAndTheFormCloses() throws Exception {
        serveHttps("app-server.example");
        answers.put("getIsForecastVenderInfoList", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"id\":\"v1\",\"vendername\":\"神木电厂\"}]}");
        // Keyed by venderId v1, so buyers are only listed once the factory is picked.
        answers.put("companyListByForecastAndVender \"venderId\":\"v1\"", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"id\":\"c1\",\"companyname\":\"榆林煤业\"}]}");
        // Keyed the same way, the mines are only listed once the buyer's name is known.
        answers.put("getMineList \"companyName\":\"榆林煤业\"", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"mineralName\":\"大柳塔\",\"attribute\":\"块煤\"}]}");
        answers.put("checkVenderVehicleType", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":null}");
        answers.put("checkVenderMustInsert", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":null}");
        answers.put("saveSupplyNotice", "{\"code\":\"200\",\"msg\":\"发布成功\",\"data\":null}");
        // This stored phone number is what the form must send as mobile.
        MMKV.defaultMMKV().putString("user_phone", "13900000000");
        Intent intent = tapOnHome("3", FragmentHomeOwner.class, R.id.ll_forecast);
        UnloadingForecastActivity screen = Robolectric.buildActivity(UnloadingForecastActivity.class, intent).setup().get();

        // The factory pick triggers the vehicle-type and must-insert checks; waiting for both
        // keeps their replies from overlapping the next pick.
        pick(screen, R.id.unloading_factory, UnloadFactoryActivity.class);
        waitFor(() -> !sent("checkVenderVehicleType").isEmpty() && !sent("checkVenderMustInsert").isEmpty());
        pick(screen, R.id.text_buying_unit, SupplierActivity.class);
        pick(screen, R.id.text_unloading_mine, ChooseMineActivity.class);
        shadowOf(app).clearNextStartedActivities(); // the pickers opened above
        screen.findViewById(R.id.text_unloading_time).performClick();
        // Confirms the date dialog with its preselected date, so the date sent is whatever the
        // field shows afterwards.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ((EditText) screen.findViewById(R.id.text_unloading_car_num)).setText("5");
        ((EditText) screen.findViewById(R.id.text_unloading_ton)).setText("30.5");
        screen.findViewById(R.id.switch_compat).performClick();
        screen.findViewById(R.id.text_unloading_push).performClick();
        waitFor(screen::isFinishing);

        // The field shows a four-digit year, two-digit month and two-digit day, and that text is
        // reused as the expected appointmentDate.
        String date = ((TextView) screen.findViewById(R.id.text_unloading_time)).getText().toString();
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));
        String sentForecast = sent("saveSupplyNotice").get(0);
        // The test types none of transportation, invoiceSwitch or openStatus, so these are the
        // values the form sends after only the switch toggle.
        for (String field : new String[]{"\"venderId\":\"v1\"", "\"venderName\":\"神木电厂\"", "\"companyName\":\"榆林煤业\"",
                "\"mine\":\"大柳塔\"", "\"appointmentProduct\":\"块煤\"", "\"appointmentDate\":\"" + date + "\"",
                "\"totalVehicle\":\"5\"", "\"totalTons\":\"30.5\"", "\"transportation\":\"汽车\"", "\"openStatus\":\"1\"",
                "\"invoiceSwitch\":\"0\"", "\"userId\":\"u7\"", "\"mobile\":\"13900000000\""}) {
            assertTrue(sentForecast, sentForecast.contains(field));
        }
        assertTrue(screen.isFinishing());
        // After a successful send the screen stores "1" under zhineng_button.
        assertEquals("1", MMKV.defaultMMKV().getString("zhineng_button", ""));
        // /UI/UnLoadingCommitSuccessActivity is served by no class: nothing opens.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void goodsArePickedFromTheFactorysListAndSearched() throws Exception {
        serveHttps("app-server.example");
        answers.put("getPorductList \"searchKey\":\"\"", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":["
                + "{\"mineralName\":\"大柳塔\",\"attribute\":\"块煤\"},{\"mineralName\":\"大柳塔\",\"attribute\":\"末煤\"}]}");
        answers.put("getPorductList \"searchKey\":\"末\"", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":["
                + "{\"mineralName\":\"大柳塔\",\"attribute\":\"末煤\"}]}");
        Intent intent = tapOnHome("3", FragmentHomeOwner.class, R.id.ll_forecast);
        UnloadingForecastActivity screen = Robolectric.buildActivity(UnloadingForecastActivity.class, intent).setup().get();
        // Results for request codes 1006, 10003 and 10005 set the factory, buyer and mine without
        // opening their pickers.
        ShadowActivity shadow = shadowOf(screen);
        // factory, supplier and mine as their pickers (gone through in the test above) return them
        shadow.callOnActivityResult(1006, Activity.RESULT_OK, new Intent().putExtra("unloadFactoryData", new UnladFactoryData("v1", "神木电厂")));
        shadow.callOnActivityResult(10003, Activity.RESULT_OK, new Intent().putExtra("supplierData", new SupplierData("c1", "榆林煤业")));
        shadow.callOnActivityResult(10005, Activity.RESULT_OK, new Intent().putExtra("mineAllData", new MineAllData("大柳塔", "块煤")));

        screen.findViewById(R.id.text_goods).performClick();
        // The goods picker is started for a result, so its request code is kept to route the pick
        // back.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(ChooseGoodsForecastActivity.class.getName(), pick.intent.getComponent().getClassName());
        ChooseGoodsForecastActivity goods = Robolectric.buildActivity(ChooseGoodsForecastActivity.class, pick.intent).setup().get();
        RecyclerView list = goods.findViewById(R.id.recycler);
        // Rows only appear after a layout pass, so each poll lays the picker out before counting.
        waitFor(() -> {
            layOut(goods);
            return list.getChildCount() == 2;
        });
        String first = sent("getPorductList").get(0);
        // The first list request posts to the ymbVenderMineral path with the picked factory id;
        // its empty searchKey is what selects the two-row reply.
        assertTrue(first, first.startsWith("POST //app/ymbVenderMineral/getPorductList ") && first.contains("\"venderId\":\"v1\""));

        ((EditText) goods.findViewById(R.id.edit_query_suplier)).setText("末");
        // Typing 末 sends a searchKey of 末, whose reply holds only the 末煤 row.
        waitFor(() -> {
            layOut(goods);
            return list.getChildCount() == 1;
        });
        // Tapping a row sets the picker's result and finishes it.
        list.getChildAt(0).performClick();
        assertTrue(goods.isFinishing());
        // Robolectric does not pass the picker's result back by itself, so the test forwards the
        // result code and intent to the form.
        shadow.callOnActivityResult(pick.requestCode, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        assertEquals("末煤", ((TextView) screen.findViewById(R.id.text_goods)).getText().toString());
    }

    @Test
    public void loadingProgressIsReportedForTheForecast() {
        answers.put("improveLoadingSituation", "{\"code\":\"200\",\"msg\":\"提交成功\",\"data\":null}");
        // opened as the record list's 装车 opens it
        ZhuangcheQingkActivity screen = Robolectric.buildActivity(ZhuangcheQingkActivity.class,
                new Intent(app, ZhuangcheQingkActivity.class).putExtra("id", "f1")).setup().get();
        ((EditText) screen.findViewById(R.id.edt_hasLoadingCars)).setText("3");
        ((EditText) screen.findViewById(R.id.edt_hasLoadingTons)).setText("99");
        ((EditText) screen.findViewById(R.id.edt_planReachCars)).setText("2");
        ((EditText) screen.findViewById(R.id.edt_planReachTons)).setText("66");
        // The four counts are sent as typed, together with the forecast id f1 taken from the
        // intent.
        screen.findViewById(R.id.btn_sure).performClick();
        waitFor(screen::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        String report = sent("improveLoadingSituation").get(0);
        for (String field : new String[]{"\"id\":\"f1\"", "\"hasLoadingCars\":\"3\"", "\"hasLoadingTons\":\"99\"",
                "\"planReachCars\":\"2\"", "\"planReachTons\":\"66\""}) {
            assertTrue(report, report.contains(field));
        }
    }
}

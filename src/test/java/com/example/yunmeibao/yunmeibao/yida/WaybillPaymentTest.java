/*
 * Robolectric tests for the driver's payment flows, run against canned server replies that setUp
 * stores in answers, keyed by request path. waybillAction is the shared way in: the main screen,
 * then 运单管理, then the action button on the single waybill row. With the waybill in status "3",
 * that button opens 运费申请; openApplyFreight then checks how freight, fee and settlement follow from
 * the tons entered. With status "5", it opens 运费账户; openWithdrawal goes from there to the
 * withdrawal screen, where the tests check a withdrawal sent with the pay password and one refused
 * for having no amount.
 */
package com.example.yunmeibao.yunmeibao.yida;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.message.activity.ApplyFreightActivity;
import com.example.yunmeibao.yunmeibao.message.activity.MoneyinfoAccountActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceManagerActivity;
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentSourceManager;
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentYidaDriver;
import com.example.yunmeibao.yunmeibao.mine.activity.WithdrawalActivity;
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
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** 运单管理 → a waybill to settle → 运费申请 (freight from the tons), or a finished one → 运费账户 → 提现. */
@RunWith(RobolectricTestRunner.class)
public class WaybillPaymentTest extends ScreenTest {
    /**
     * The %s is filled with the status by answerWaybill; price 32 and plate 晋B12345 are what 运费申请
     * later shows as "32元/吨" and the plate.
     */
    private static final String WAYBILL = "{\"id\":\"w1\",\"ydNum\":\"YD0009\",\"status\":\"%s\",\"type\":\"2\",\"price\":\"32\","
            + "\"tons\":\"30.2\",\"platenum\":\"晋B12345\",\"unloadingDate\":\"2099-01-05\",\"createDate\":\"2099-01-01 08:00:00\"}";

    @Before
    public void setUp() {
        // menuRole "2" is stored before any activity is built, since waybillAction expects the
        // main screen to hold FragmentYidaDriver.
        MMKV.defaultMMKV().putString("menuRole", "2");
        // "u1" comes back as "userId" in the withdrawal body checked by
        // withdrawingTheWholeBalanceWithThePayPassword.
        MMKV.defaultMMKV().putString("user_id", "u1");
        // Status "3" is the default, whose row button opens ApplyFreightActivity; openWithdrawal
        // replaces it with "5" before the list loads.
        answerWaybill("3");
        // Only amount is checked, as tv_amount on the account screen and tv_money on the
        // withdrawal screen; withdrawMoney 300.00 is not asserted.
        answers.put("/getMoneyInfo", "{\"code\":\"200\",\"msg\":\"\",\"data\":{\"amount\":\"1500.00\",\"withdrawMoney\":\"300.00\"}}");
        answers.put("/getTradingRecord", "{\"code\":\"200\",\"msg\":\"\",\"data\":[]}");
        // The first card's id b1 is sent as bankCardId, and its number ending 2222 is shown as
        // 尾号2222.
        answers.put("/selectBank", "{\"code\":\"200\",\"msg\":\"\",\"data\":{\"bankList\":[{\"id\":\"b1\","
                + "\"openbank\":\"中国银行\",\"cardno\":\"6222000011112222\",\"icon\":\"\"}]}}");
        // The msg here is what the withdrawal test expects as the last toast.
        answers.put("/ydwWithdrawal", "{\"code\":\"200\",\"msg\":\"提现申请已提交\"}");
        // The rate 0.02 is shown as "2.00%" and takes 2% of the freight as the service fee.
        answers.put("/getServerCostPercent", "{\"code\":\"200\",\"msg\":\"\",\"data\":\"0.02\"}");
    }

    /** The waybill list answers one waybill in the given status. */
    private void answerWaybill(String status) {
        answers.put("/driverwWaybillList", "{\"code\":\"200\",\"msg\":\"\",\"data\":[" + String.format(WAYBILL, status) + "]}");
    }

    /**
     * Drains the queue of started activities, dropping any of another class, and returns the first
     * intent for target, or null once the queue is empty; intents skipped on the way are lost to
     * later calls.
     */
    private Intent nextStarted(Class<?> target) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) return next;
        }
        return null;
    }

    /**
     * Returns the first fragment of the type among the support manager's fragments, or null when
     * there is none.
     */
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Main screen (driver) → 亿达卡车 tab → 运单管理 → the row's action button; what that button starts. */
    private Intent waybillAction(Class<?> target) {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Work posted while the activity was set up runs only when the main looper is idled; the
        // same holds after each click below.
        shadowOf(Looper.getMainLooper()).idle();
        fragment(home.get(), FragmentYidaDriver.class).requireView().findViewById(R.id.yidadriver_nav2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = nextStarted(SourceManagerActivity.class);
        // The home is only the way in: closing it drops its delayed location-permission prompt (see ScreenTest.tapOnHome).
        home.pause().stop().destroy();
        SourceManagerActivity waybills = Robolectric.buildActivity(SourceManagerActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment(waybills, FragmentSourceManager.class).requireView().findViewById(R.id.rey_view);
        // The assertion repeats the wait's condition, so the test fails here rather than at the
        // click if the waybill list never arrived.
        waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertFalse(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // Measuring and laying out the list at 1080×1920 lets it bind row 0, so
        // findViewHolderForAdapterPosition(0) has a holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_ybd_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStarted(target);
        assertNotNull(intent);
        return intent;
    }

    private ApplyFreightActivity openApplyFreight() {
        ApplyFreightActivity apply = Robolectric.buildActivity(ApplyFreightActivity.class,
                waybillAction(ApplyFreightActivity.class)).setup().get();
        // Waiting on the rate means /getServerCostPercent has been answered before any tons are
        // entered, so the fee is computed at 2%.
        waitFor(() -> "2.00%".equals(text(apply, R.id.tv_feilv)));
        assertEquals("2.00%", text(apply, R.id.tv_feilv));
        return apply;
    }

    /** 运费账户 (balance from the server) → 提现 → the withdrawal screen with the first bank card. */
    private WithdrawalActivity openWithdrawal() {
        // Status "5" makes the row's button open the freight account instead of 运费申请.
        answerWaybill("5");
        Intent intent = waybillAction(MoneyinfoAccountActivity.class);
        MoneyinfoAccountActivity account = Robolectric.buildActivity(MoneyinfoAccountActivity.class, intent).setup().get();
        waitFor(() -> "1500.00".equals(text(account, R.id.tv_amount)));
        assertEquals("1500.00", text(account, R.id.tv_amount));
        account.findViewById(R.id.btn_tixian).performClick();
        // A one-slot array lets the waitFor lambda store the matching intent, since a lambda
        // cannot assign a local variable.
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted(WithdrawalActivity.class)) != null);
        assertNotNull(next[0]);
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, next[0]).setup().get();
        waitFor(() -> "中国银行".equals(text(withdrawal, R.id.tv_blank_name)));
        assertEquals("中国银行", text(withdrawal, R.id.tv_blank_name));
        assertEquals("1500.00", text(withdrawal, R.id.tv_money));
        assertEquals("尾号2222", text(withdrawal, R.id.tv_blank_code));
        return withdrawal;
    }

    /**
     * Depth-first walk that clicks every TextView whose text equals key, not only the first one
     * found.
     */
    private static void press(View root, String key) {
        if (root instanceof TextView && key.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) press(((ViewGroup) root).getChildAt(i), key);
        }
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void freightIsTonsTimesPriceLessTheServiceFee() throws Exception {
        ApplyFreightActivity apply = openApplyFreight();
        assertEquals("32元/吨", text(apply, R.id.tv_price));
        assertEquals("晋B12345", text(apply, R.id.tv_plateNum));
        ((EditText) apply.findViewById(R.id.et_unloadton)).setText("30.5");
        // Traced: 30.5 t × 32 = 976.00; the fee is 976 × 0.02 = 19.52; settlement is 976 − 19.52 =
        // 956.48. The values are checked right after setText without idling, so they must be
        // recomputed synchronously.
        assertEquals("976.00", text(apply, R.id.tv_yunfei));
        assertEquals("19.52", text(apply, R.id.tv_fuwufei));
        assertEquals("956.48", text(apply, R.id.tv_jiesuanjine));
        assertEquals("956.48", text(apply, R.id.tv_jiesuanyunfei));
        ((EditText) apply.findViewById(R.id.et_othermoney)).setText("50");
        // The 50 entered as other money is added only to the settled freight: 956.48 + 50 =
        // 1006.48.
        assertEquals("1006.48", text(apply, R.id.tv_jiesuanyunfei));
    }

    @Test
    public void applyingWithoutThePoundSlipIsRefused() throws Exception {
        ApplyFreightActivity apply = openApplyFreight();
        ((EditText) apply.findViewById(R.id.et_unloadton)).setText("30.5");
        // Tons are filled in and no pound slip is attached, so the refusal is for the slip alone.
        apply.findViewById(R.id.btn_commit).performClick();
        assertEquals("请上传卸车磅单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawingTheWholeBalanceWithThePayPassword() throws Exception {
        MMKV.defaultMMKV().putString("payPassword", "1");
        WithdrawalActivity withdrawal = openWithdrawal();
        // 全部提现 fills the field with the whole balance, 1500.00.
        withdrawal.findViewById(R.id.tv_total_tx).performClick();
        assertEquals("1500.00", text(withdrawal, R.id.edt_money_tx));
        withdrawal.findViewById(R.id.btn_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View keypad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Pressing 1 to 6 on the dialog's keypad enters the password sent as "123456".
        for (String key : new String[]{"1", "2", "3", "4", "5", "6"}) press(keypad, key);
        waitFor(withdrawal::isFinishing);
        assertTrue(withdrawal.isFinishing());
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        List<String> sent = bodies("/ydwWithdrawal");
        // Only the last body is checked; passing it as the message shows the full body if the
        // check fails.
        String body = sent.get(sent.size() - 1);
        assertTrue(body, body.contains("\"amount\":\"1500.00\"") && body.contains("\"bankCardId\":\"b1\"")
                && body.contains("\"password\":\"123456\"") && body.contains("\"userId\":\"u1\""));
    }

    @Test
    public void withdrawingWithNoAmountAsksForTheWholeBalance() throws Exception {
        MMKV.defaultMMKV().putString("payPassword", "1");
        WithdrawalActivity withdrawal = openWithdrawal();
        // Confirming with the amount field left empty gives the 请点击全部提现 toast, and the screen
        // stays open.
        withdrawal.findViewById(R.id.btn_sure).performClick();
        assertEquals("请点击全部提现", ShadowToast.getTextOfLatestToast());
        assertFalse(withdrawal.isFinishing());
    }
}

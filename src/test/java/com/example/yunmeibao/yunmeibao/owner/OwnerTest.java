/*
 * Tests the cargo owner's 亿达卡车 tab under Robolectric: the checks run before publishing, the 发布货源
 * form filled through its picker screens, and the order and waybill lists with their filters.
 * Replies are stubbed by full URL on two base addresses, request bodies are read back with sent,
 * and waitFor polls until asynchronous work has finished. Started activities are collected into
 * startedIntents so a test can take them by class in any order. Screens are then built from those
 * intents, and pickers return their results through receiveResult. setUp wipes MMKV, so a test is
 * logged out until it calls logIn.
 */
package com.example.yunmeibao.yunmeibao.owner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.comm.activity.IdCardSubActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.LoginActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ReleaseFactoryActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ReleaseSourceActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceManagerOwnerActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceManagerOwnerDetailActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceOfGoodOwnerActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceOwnerDetailActivity;
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentYidaOwner;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
import com.example.yunmeibao.yunmeibao.weight.CustomDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cargo owner's 亿达卡车 tab: the publish gate, publishing a goods source, the own orders and an order's waybills. */
@RunWith(RobolectricTestRunner.class)
public class OwnerTest extends ScreenTest {
    /**
     * User-info and publishing endpoints are stubbed under API; order and waybill endpoints under
     * LOGISTICS.
     */
    private static final String API = "http://api.example/";
    private static final String LOGISTICS = "http://logistics-api.example/";

    @Before
    public void setUp() {
        MMKV kv = MMKV.defaultMMKV();
        // Clearing everything keeps login state and dates from carrying over between tests;
        // menuRole is then set again.
        kv.clearAll();
        kv.putString("menuRole", "3");
    }

    private void logIn() {
        // realityname becomes the shipper and publisher name in the published source, and
        // user_phone is sent as mobile or shipperMobile.
        MMKV kv = MMKV.defaultMMKV();
        kv.putString("user_id", "u42");
        kv.putString("user_phone", "13800138000");
        kv.putString("realityname", "王货主");
    }

    /** The owner's main screen; returns the 亿达卡车 tab's view. */
    private View ownerTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The idle lets the main screen attach its tab fragments before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentYidaOwner) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no FragmentYidaOwner tab");
    }

    /** Activities started so far and not yet taken by started(). */
    private final List<Intent> startedIntents = new ArrayList<>();

    /** Takes the first started activity of the given class, or null. */
    private Intent started(Class<? extends Activity> target) {
        // getNextStartedActivity consumes each Intent, so all of them are first moved into
        // startedIntents. Then the first one whose component class matches is removed and
        // returned, or null is returned if none matches.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            startedIntents.add(intent);
        }
        for (Intent each : startedIntents) {
            if (each.getComponent().getClassName().equals(target.getName())) {
                // Removing inside the for-each is fine only because the method returns at once.
                startedIntents.remove(each);
                return each;
            }
        }
        return null;
    }

    private boolean hasStarted(Class<? extends Activity> target) {
        // Checks without consuming: a found Intent is put back at the front, so a later started
        // call still finds it. waitFor conditions rely on this.
        Intent intent = started(target);
        if (intent != null) {
            startedIntents.add(0, intent);
        }
        return intent != null;
    }

    private static CustomDialog customDialog() {
        // Returns the first CustomDialog still showing; dismissed ones in the shown list are
        // skipped, and null means none is open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomDialog && dialog.isShowing()) {
                return (CustomDialog) dialog;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void layout(View view) {
        // Gives the list a fixed 1080 by 1920 size and position, so it lays out and binds its
        // first rows before findViewHolderForAdapterPosition is called.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Taps nav5 (发布货源) on the owner tab with the given getUserInfo reply data. */
    private void tapPublish(String userData) throws Exception {
        // Logging in first matters: without a user_id the publish tap opens login instead of
        // asking for user info, as publishWithoutLoginOpensLogin shows.
        logIn();
        answers.put(API + "/app/sysUser/getUserInfo", "{\"code\":\"200\",\"msg\":\"\",\"data\":" + userData + "}");
        View tab = ownerTab();
        tab.findViewById(R.id.yidaowner_nav5).performClick();
        // Waits until user info was requested and the gate produced either a dialog or the publish
        // screen.
        waitFor(() -> !sent(API + "/app/sysUser/getUserInfo").isEmpty()
                && (customDialog() != null || hasStarted(ReleaseSourceActivity.class)));
    }

    // ------------------------------------------------------------------ the publish gate

    @Test
    public void publishWithoutLoginOpensLogin() throws Exception {
        // With no logIn, the tap must start LoginActivity and send no user-info request.
        ownerTab().findViewById(R.id.yidaowner_nav5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started(LoginActivity.class));
        assertTrue(sent(API + "/app/sysUser/getUserInfo").isEmpty());
    }

    @Test
    public void publishWithoutIdCardAsksForItAndStops() throws Exception {
        // idCardStatus "0" must stop publishing; the request must carry the logged-in userId u42.
        tapPublish("{\"idCardStatus\":\"0\",\"license_status\":\"1\"}");
        assertTrue(sent(API + "/app/sysUser/getUserInfo").get(0).contains("\"userId\":\"u42\""));
        CustomDialog dialog = customDialog();
        assertEquals("请先上传身份证后重新预约", text(dialog.getWindow().getDecorView(), R.id.content));
        // Confirming leads to the ID card upload, and the publish screen is never started.
        dialog.findViewById(R.id.tv_text_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started(IdCardSubActivity.class));
        assertNull(started(ReleaseSourceActivity.class));
    }

    @Test
    public void publishWithoutEnterpriseCertificationCanStillGoOn() throws Exception {
        // license_status "0" only asks: the publish screen is not started until the user answers.
        tapPublish("{\"idCardStatus\":\"1\",\"license_status\":\"0\"}");
        CustomDialog dialog = customDialog();
        assertEquals("你尚未进行企业认证，是否立即进行企业认证？", text(dialog.getWindow().getDecorView(), R.id.content));
        assertNull(started(ReleaseSourceActivity.class));
        // Choosing not to certify now still goes on to the publish screen.
        dialog.findViewById(R.id.tv_text_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started(ReleaseSourceActivity.class));
    }

    // ------------------------------------------------------------------ publishing a goods source

    /** Taps a picker field, lets ReleaseFactoryActivity load its list and picks the first row. */
    private void pick(Activity release, int field, String path, String row) throws Exception {
        // Stores a one-row list reply for the picker's endpoint before the tap that opens the
        // picker.
        answers.put(path, "{\"code\":\"200\",\"msg\":\"\",\"data\":[" + row + "]}");
        release.findViewById(field).performClick();
        // The field must open ReleaseFactoryActivity for a result; the IntentForResult keeps the
        // request so the result can be delivered back.
        ShadowActivity.IntentForResult forResult = shadowOf(release).getNextStartedActivityForResult();
        assertEquals(ReleaseFactoryActivity.class.getName(), forResult.intent.getComponent().getClassName());
        ReleaseFactoryActivity picker = Robolectric.buildActivity(ReleaseFactoryActivity.class, forResult.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler);
        // The wait needs the picker's request sent, at least one item, and a first item of view
        // type 0 before the row is laid out and tapped.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && !sent(path).isEmpty()
                && list.getAdapter().getItemViewType(0) == 0);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing a row sets the result and finishes the picker.
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and data to the form as if the picker had returned
        // normally.
        shadowOf(release).receiveResult(forResult.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Opens 发布货源 and fills every field through its pickers and the date dialog. */
    private Activity filledForm(Intent intent) throws Exception {
        Activity release = Robolectric.buildActivity(ReleaseSourceActivity.class, intent).setup().get();
        // Pick order matters. Each later list request is filtered by the earlier choice (company
        // by venderId, mine by companyName, address by mineId), and the company field refuses to
        // open before a factory is chosen.
        pick(release, R.id.re_factory, API + "/app/yundaoYdSourceOfGoods/getAllVenderInfoList",
                "{\"id\":\"v7\",\"vendername\":\"五乐一厂\",\"address\":\"工业路1号\",\"coord\":\"104.1,30.6\","
                        + "\"province\":\"四川省\",\"city\":\"成都市\",\"areas\":\"青白江区\"}");
        pick(release, R.id.re_company, API + "/app/appointmentunloading/getCompanyList",
                "{\"id\":\"c3\",\"companyname\":\"川煤供应\"}");
        pick(release, R.id.re_mine, API + "/app/appointmentunloading/getMineList",
                "{\"mineralName\":\"东山矿\",\"attribute\":\"原煤\",\"mineId\":\"m9\"}");
        pick(release, R.id.re_zhuang_address, API + "/app/yundaoYdSourceOfGoods/getMineAddressList",
                "{\"mineAddress\":\"东山矿1号门\",\"coord\":\"103.9,29.5\",\"province\":\"四川省\",\"city\":\"乐山市\",\"areas\":\"沙湾区\"}");
        release.findViewById(R.id.re_time).performClick();
        // Accepting the date dialog's default gives today, which the publish test expects in both
        // date fields.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) release.findViewById(R.id.edt_price)).setText("50");
        ((EditText) release.findViewById(R.id.edt_carnum)).setText("10");
        ((EditText) release.findViewById(R.id.edt_ton)).setText("300");
        return release;
    }

    private static boolean clickText(View view, String text) {
        // Depth-first search that clicks the first TextView whose text equals the given text.
        // contentEquals compares any CharSequence, spanned text included. A match whose
        // performClick returns false lets the search continue with its siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void certifiedOwnerPublishesAGoodsSource() throws Exception {
        tapPublish("{\"idCardStatus\":\"1\",\"license_status\":\"1\"}");
        Intent intent = started(ReleaseSourceActivity.class);
        assertNotNull(intent);
        Activity release = filledForm(intent);
        // The goods field is filled from the chosen mine's attribute, and the name field from
        // realityname.
        assertEquals("原煤", text(release.getWindow().getDecorView(), R.id.re_goods));
        assertEquals("王货主", text(release.getWindow().getDecorView(), R.id.re_name));

        answers.put(API + "/app/yundaoYdSourceOfGoods/saveSourceOfGoodsAPP", "{\"code\":\"200\",\"msg\":\"发布成功\"}");
        release.findViewById(R.id.re_push).performClick();
        // On code "200" the form finishes and toasts the reply's msg.
        waitFor(() -> release.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        String sent = sent(API + "/app/yundaoYdSourceOfGoods/saveSourceOfGoodsAPP").get(0);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date());
        // unloadingSimpleAddress and loadingSimpleAddress join province, city and areas with no
        // separator; both dates are today; shipper and publisher are both realityname with
        // user_phone.
        for (String field : new String[]{"\"venderId\":\"v7\"", "\"venderName\":\"五乐一厂\"",
                "\"unloadingSimpleAddress\":\"四川省成都市青白江区\"", "\"unloadingAddress\":\"工业路1号\"",
                "\"unloadingLnglat\":\"104.1,30.6\"", "\"startUnloadingDate\":\"" + today + "\"",
                "\"unloadingDate\":\"" + today + "\"", "\"companyName\":\"川煤供应\"", "\"companyId\":\"c3\"",
                "\"mine\":\"东山矿\"", "\"loadingSimpleAddress\":\"四川省乐山市沙湾区\"", "\"loadingAddress\":\"东山矿1号门\"",
                "\"loadingLnglat\":\"103.9,29.5\"", "\"product\":\"原煤\"", "\"price\":\"50\"", "\"carsCount\":\"10\"",
                "\"tons\":\"300\"", "\"shipper\":\"王货主\"", "\"shipperMobile\":\"13800138000\"",
                "\"publisher\":\"王货主\"", "\"publisherMobile\":\"13800138000\""}) {
            assertTrue(field + " in " + sent, sent.contains(field));
        }
        // The mine was looked up by the chosen factory and company names, the address by the mine id.
        assertTrue(sent(API + "/app/appointmentunloading/getCompanyList").get(0).contains("\"venderId\":\"v7\""));
        assertTrue(sent(API + "/app/appointmentunloading/getMineList").get(0).contains("\"companyName\":\"川煤供应\""));
        assertTrue(sent(API + "/app/yundaoYdSourceOfGoods/getMineAddressList").get(0).contains("\"mineId\":\"m9\""));
    }

    @Test
    public void publishRefusedByTheServerKeepsTheForm() throws Exception {
        logIn();
        // Builds the form directly from an Intent, skipping the publish gate.
        Activity release = filledForm(new Intent(app, ReleaseSourceActivity.class));
        // A non-200 code is shown as a toast and the form stays open.
        answers.put(API + "/app/yundaoYdSourceOfGoods/saveSourceOfGoodsAPP", "{\"code\":\"500\",\"msg\":\"该厂家暂停发布\"}");
        release.findViewById(R.id.re_push).performClick();
        waitFor(() -> "该厂家暂停发布".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该厂家暂停发布", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
    }

    @Test
    public void emptyFieldsStopThePublishWithTheirToast() throws Exception {
        logIn();
        Activity release = Robolectric.buildActivity(ReleaseSourceActivity.class).setup().get();
        // Tapping the company field before a factory is chosen shows a toast and opens no picker.
        release.findViewById(R.id.re_company).performClick();
        assertEquals("请选择卸货厂家", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(release).getNextStartedActivityForResult());
        release.findViewById(R.id.re_push).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Publishing an empty form shows a second toast with the same text, so the factory is the
        // first field checked.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请选择卸货厂家", ShadowToast.getTextOfLatestToast());
        assertTrue(sent(API + "/app/yundaoYdSourceOfGoods/saveSourceOfGoodsAPP").isEmpty());
    }

    @Test
    public void zeroPriceIsRefused() throws Exception {
        logIn();
        Activity release = filledForm(new Intent(app, ReleaseSourceActivity.class));
        ((EditText) release.findViewById(R.id.edt_price)).setText("0");
        release.findViewById(R.id.re_push).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的运费单价", ShadowToast.getTextOfLatestToast());
        assertTrue(sent(API + "/app/yundaoYdSourceOfGoods/saveSourceOfGoodsAPP").isEmpty());
    }

    // ------------------------------------------------------------------ own orders

    private static final String ORDER = "{\"id\":\"s1\",\"orderNum\":\"HY2024001\",\"product\":\"原煤\",\"price\":\"50\","
            + "\"loadingSimpleAddress\":\"四川省乐山市沙湾区\",\"unloadingSimpleAddress\":\"四川省成都市青白江区\","
            + "\"loadingAddress\":\"东山矿1号门\",\"unloadingAddress\":\"工业路1号\",\"companyName\":\"川煤供应\","
            + "\"startUnloadingDate\":\"2024-05-01\",\"unloadingDate\":\"2024-05-03\",\"publisher\":\"王货主\","
            + "\"publisherMobile\":\"13800138000\",\"carsCount\":\"10\",\"tons\":\"300\",\"orderDistance\":\"180\","
            + "\"status\":\"1\",\"type\":\"0\",\"tempList\":[{\"allCount\":\"4\",\"daiyuyue\":\"1\",\"yunshu\":\"2\",\"yijiesuan\":\"1\",\"shibai\":\"0\"}]}";

    private SourceOfGoodOwnerActivity ownOrders() throws Exception {
        logIn();
        answers.put(LOGISTICS + "/app/yundaoYdSourceOfGoods/getOrderList", "{\"code\":\"200\",\"msg\":\"\",\"data\":[" + ORDER + "]}");
        // nav3 starts the owner's order list, taken from the started intents.
        ownerTab().findViewById(R.id.yidaowner_nav3).performClick();
        Intent intent = started(SourceOfGoodOwnerActivity.class);
        assertNotNull(intent);
        SourceOfGoodOwnerActivity orders = Robolectric.buildActivity(SourceOfGoodOwnerActivity.class, intent).setup().get();
        RecyclerView list = orders.findViewById(R.id.rey_view);
        // Waits for the list request and a first item of view type 0, then lays the list out so
        // row 0 has a holder.
        waitFor(() -> !sent(LOGISTICS + "/app/yundaoYdSourceOfGoods/getOrderList").isEmpty()
                && list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemViewType(0) == 0);
        layout(list);
        return orders;
    }

    @Test
    public void ownOrdersAreLoadedAndShown() throws Exception {
        SourceOfGoodOwnerActivity orders = ownOrders();
        String sent = sent(LOGISTICS + "/app/yundaoYdSourceOfGoods/getOrderList").get(0);
        // The list is requested with the owner's phone as mobile, page "1" and pageSize "20".
        assertTrue(sent, sent.contains("\"mobile\":\"13800138000\"") && sent.contains("\"page\":\"1\"")
                && sent.contains("\"pageSize\":\"20\""));
        View row = ((RecyclerView) orders.findViewById(R.id.rey_view)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("HY2024001", text(row, R.id.tv_ordernumber));
        // The price gets the unit 元/吨, and the date line joins the start and end unloading dates
        // with 至.
        assertEquals("50元/吨", text(row, R.id.tv_price));
        assertEquals("卸货日期：2024-05-01至2024-05-03", text(row, R.id.tv_date));
        // tv_yijiedan shows tempList's allCount.
        assertEquals("4", text(row, R.id.tv_yijiedan));
        assertEquals("进行中", text(row, R.id.tv_status));
    }

    @Test
    public void deletingAnOrderAsksFirstThenReloads() throws Exception {
        SourceOfGoodOwnerActivity orders = ownOrders();
        View row = ((RecyclerView) orders.findViewById(R.id.rey_view)).findViewHolderForAdapterPosition(0).itemView;
        // Deleting must first show a confirmation titled 删除; nothing is sent before it is
        // confirmed.
        row.findViewById(R.id.tv_delete).performClick();
        CustomDialog dialog = customDialog();
        assertEquals("删除", text(dialog.getWindow().getDecorView(), R.id.title));
        assertTrue(sent(LOGISTICS + "/app/yundaoYdSourceOfGoods/deleteGoodSource").isEmpty());
        answers.put(LOGISTICS + "/app/yundaoYdSourceOfGoods/deleteGoodSource", "{\"code\":\"200\",\"msg\":\"删除成功\"}");
        dialog.findViewById(R.id.tv_text_sure).performClick();
        // After a confirmed delete the list is fetched again, so a second getOrderList request
        // marks completion.
        waitFor(() -> sent(LOGISTICS + "/app/yundaoYdSourceOfGoods/getOrderList").size() >= 2);
        assertTrue(sent(LOGISTICS + "/app/yundaoYdSourceOfGoods/deleteGoodSource").get(0).contains("\"id\":\"s1\""));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The reload after deleting starts again from page "1".
        assertTrue(sent(LOGISTICS + "/app/yundaoYdSourceOfGoods/getOrderList").get(1).contains("\"page\":\"1\""));
    }

    @Test
    public void anOrdersWaybillsOpenFromItsRow() throws Exception {
        SourceOfGoodOwnerActivity orders = ownOrders();
        // The waybill reply is stored before the tap, because building the next screen loads it
        // immediately.
        answers.put(LOGISTICS + "/app/yundaoYdWaybill/driverwWaybillList", "{\"code\":\"200\",\"msg\":\"\",\"data\":[{"
                + "\"orderNum\":\"HY2024001\",\"platenum\":\"川A12345\",\"driverName\":\"李师傅\","
                + "\"driverMobile\":\"13912345678\",\"status\":\"2\",\"type\":\"0\"}]}");
        View row = ((RecyclerView) orders.findViewById(R.id.rey_view)).findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.tv_manager_detail).performClick();
        Intent intent = started(SourceManagerOwnerActivity.class);
        // The order number reaches the waybill screen as the orderNum extra.
        assertEquals("HY2024001", intent.getStringExtra("orderNum"));
        Activity waybills = Robolectric.buildActivity(SourceManagerOwnerActivity.class, intent).setup().get();
        RecyclerView list = waybills.findViewById(R.id.rey_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemViewType(0) == 0);
        String sent = sent(LOGISTICS + "/app/yundaoYdWaybill/driverwWaybillList").get(0);
        // Waybills are requested by the owner's phone as shipperMobile and by the order number.
        assertTrue(sent, sent.contains("\"shipperMobile\":\"13800138000\"") && sent.contains("\"orderNum\":\"HY2024001\""));
        layout(list);
        View waybill = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("川A12345", text(waybill, R.id.tv_platenum));
        // The driver's phone is masked to its first three and last four digits.
        assertEquals("139****5678", text(waybill, R.id.tv_phonenum));
        waybill.performClick();
        assertNotNull(started(SourceManagerOwnerDetailActivity.class));
    }

    @Test
    public void anOrderRowOpensItsDetail() throws Exception {
        SourceOfGoodOwnerActivity orders = ownOrders();
        ((RecyclerView) orders.findViewById(R.id.rey_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = started(SourceOwnerDetailActivity.class);
        assertNotNull(intent);
        Activity detail = Robolectric.buildActivity(SourceOwnerDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        assertEquals("HY2024001", text(root, R.id.tv_orderNum));
        assertEquals("东山矿1号门", text(root, R.id.tv_zhuanghuodi));
        assertEquals("工业路1号", text(root, R.id.tv_xiehuodi));
        // orderDistance "180" is shown with km appended, without a space.
        assertEquals("180km", text(root, R.id.tv_distance));
        assertEquals("2024-05-01至2024-05-03", text(root, R.id.tv_unloadingData));
        assertEquals("川煤供应", text(root, R.id.tv_unloadingCompany));
        assertEquals("进行中", text(root, R.id.tv_status));
        // The five counts read in the order allCount, daiyuyue, yunshu, yijiesuan and shibai,
        // giving 4 1 2 1 0.
        assertEquals("4 1 2 1 0", text(root, R.id.tv_yjd) + " " + text(root, R.id.tv_dyy) + " " + text(root, R.id.tv_ysz)
                + " " + text(root, R.id.tv_yjs) + " " + text(root, R.id.tv_ysb));
        // The publisher name and phone are separated by five spaces.
        assertEquals("王货主     13800138000", text(root, R.id.tv_namephone));
        root.findViewById(R.id.tv_checkdetail).performClick();
        assertEquals("HY2024001", started(SourceManagerOwnerActivity.class).getStringExtra("orderNum"));
    }

    /** Taps 筛选 on a list screen and returns the filter popup's view. */
    private static View openFilter(Activity screen) {
        // The filter pop-up opens as a dialog; the idle lets it show before the latest dialog is
        // read.
        screen.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the status field of a filter popup and picks the given entry from its list. */
    private static void pickStatus(View filter, String label) {
        // Opens the status list dialog and clicks the entry; the assertion fails if no view with
        // that label accepted the click.
        filter.findViewById(R.id.tv_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
    }

    @Test
    public void ordersFilterSendsTheChosenStatusAndDates() throws Exception {
        SourceOfGoodOwnerActivity orders = ownOrders();
        View filter = openFilter(orders);
        // Accepting the date dialog's default sets both startDate and endDate to today.
        filter.findViewById(R.id.tv_date).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // In the order filter, 已完成 is sent as status "2".
        pickStatus(filter, "已完成");
        filter.findViewById(R.id.tv_comfire).performClick();
        String url = LOGISTICS + "/app/yundaoYdSourceOfGoods/getOrderList";
        waitFor(() -> sent(url).size() >= 2);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date());
        String sent = sent(url).get(1);
        assertTrue(sent, sent.contains("\"status\":\"2\"") && sent.contains("\"startDate\":\"" + today + "\"")
                && sent.contains("\"endDate\":\"" + today + "\"") && sent.contains("\"page\":\"1\""));
    }

    @Test
    public void waybillsFilterSendsStatusAndOrderNumberAndResetRestoresTheOrder() throws Exception {
        logIn();
        // The waybill screen is built directly with an orderNum extra, which becomes the default
        // order filter.
        Intent intent = new Intent(app, SourceManagerOwnerActivity.class).putExtra("orderNum", "HY2024001");
        Activity waybills = Robolectric.buildActivity(SourceManagerOwnerActivity.class, intent).setup().get();
        String url = LOGISTICS + "/app/yundaoYdWaybill/driverwWaybillList";
        // Waits for the initial load, so the filtered request that follows is the second one.
        waitFor(() -> sent(url).size() >= 1);
        View filter = openFilter(waybills);
        // In the waybill filter, 运输中 is also sent as status "2"; the two screens use separate
        // status lists.
        pickStatus(filter, "运输中");
        ((EditText) filter.findViewById(R.id.tv_ordernum)).setText("HY2024009");
        filter.findViewById(R.id.tv_comfire).performClick();
        waitFor(() -> sent(url).size() >= 2);
        String sent = sent(url).get(1);
        assertTrue(sent, sent.contains("\"status\":\"2\"") && sent.contains("\"orderNum\":\"HY2024009\""));
        // Resetting sends a third request with an empty status and the order number restored from
        // the extra, not the typed HY2024009.
        openFilter(waybills).findViewById(R.id.tv_clear).performClick();
        waitFor(() -> sent(url).size() >= 3);
        sent = sent(url).get(2);
        assertTrue(sent, sent.contains("\"status\":\"\"") && sent.contains("\"orderNum\":\"HY2024001\""));
    }
}

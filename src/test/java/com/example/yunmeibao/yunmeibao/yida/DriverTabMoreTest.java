/*
 * Robolectric tests for the driver's side of the 亿达卡车 tab: nearby goods found by location, the
 * goods detail with calling and sharing, the goods-hall filter, the four waybill tabs, and the
 * screens a waybill row's button opens for different statuses. setUp stores a driver role and user
 * id, grants location permission and gives default replies for the waybill list, both goods lists
 * and the operation record; single tests replace these where needed. The navigation helpers build
 * MainActivity, tap an entry, wait for the started intent and build the target screen from it.
 * row() forces a RecyclerView layout so rows can be read, and dialogWith and confirmPrompt find
 * and confirm the newest prompt.
 */
package com.example.yunmeibao.yunmeibao.yida;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.car.activity.AddCarActivity;
import com.example.yunmeibao.yunmeibao.car.activity.CarListActivity;
import com.example.yunmeibao.yunmeibao.home.activity.AppointmentUnloadingActivity;
import com.example.yunmeibao.yunmeibao.message.activity.ApplyFreightActivity;
import com.example.yunmeibao.yunmeibao.message.activity.MoneyinfoAccountActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceManagerActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceManagerDetailActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceOfGoodDriverActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceOfGoodDriverDetailActivity;
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentSourceManager;
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentYidaDriver;
import com.example.yunmeibao.yunmeibao.message.moudel.SourceManagerData;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rest of the driver's 亿达卡车 tab: nearby goods, goods detail, hall filter, waybills, account. */
@RunWith(RobolectricTestRunner.class)
public class DriverTabMoreTest extends ScreenTest {
    /**
     * One goods record shared by both goods lists. publisherMobile is the number that gets
     * dialled, shipperMobile is shown masked on the detail, and venderName is echoed in the
     * operation record.
     */
    private static final String GOODS = "{\"id\":\"g1\",\"orderNum\":\"YD0001\",\"product\":\"烟煤\",\"price\":\"32\","
            + "\"loadingSimpleAddress\":\"山西大同\",\"unloadingSimpleAddress\":\"河北唐山\",\"loadingAddress\":\"山西省大同市塔山矿\","
            + "\"unloadingAddress\":\"河北省唐山市唐钢\",\"orderDistance\":\"420\",\"createDate\":\"2099-01-01 08:00:00\","
            + "\"startUnloadingDate\":\"2099-01-05\",\"unloadingDate\":\"2099-01-05\",\"publisher\":\"王五\","
            + "\"publisherMobile\":\"13800000000\",\"shipper\":\"张三\",\"shipperMobile\":\"13912345678\",\"venderName\":\"唐钢\","
            + "\"mine\":\"塔山矿\",\"status\":\"1\",\"type\":\"1\",\"remark\":\"\"}";
    /**
     * %s is the status, filled in by answerWaybill. The tests use status 1 for the quick
     * appointment, 3 for the freight application and 5 for the account screen.
     */
    private static final String WAYBILL = "{\"id\":\"w1\",\"hyId\":\"g1\",\"ydNum\":\"YD0009\",\"status\":\"%s\",\"type\":\"2\","
            + "\"price\":\"32\",\"tons\":\"30.2\",\"freight\":\"976.00\",\"platenum\":\"晋B12345\",\"unloadingDate\":\"2099-01-05\","
            + "\"createDate\":\"2099-01-01 08:00:00\",\"publisher\":\"王五\",\"publisherMobile\":\"13800000000\"}";

    @Before
    public void setUp() {
        // The role, user id and permissions are all set before any screen is built; the user id
        // shows up again as userId in the nearby-goods body.
        MMKV.defaultMMKV().putString("menuRole", "2");
        MMKV.defaultMMKV().putString("user_id", "u1");
        // Location permission is granted so the location lookup does not stop at its permission
        // check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Status 1 is the default. A test that needs another status calls answerWaybill again,
        // which replaces this reply.
        answerWaybill("1");
        answers.put("/sourceOfGoodsHall", "{\"code\":\"200\",\"msg\":\"\",\"data\":[" + GOODS + "]}");
        answers.put("/getTwoSourceOfGoods", "{\"code\":\"200\",\"msg\":\"\",\"data\":[" + GOODS + "]}");
        answers.put("/operateRecord", "{\"code\":\"200\",\"msg\":\"\"}");
    }

    /** The waybill list answers one waybill in the given status. */
    private void answerWaybill(String status) {
        answers.put("/driverwWaybillList", "{\"code\":\"200\",\"msg\":\"\",\"data\":[" + String.format(WAYBILL, status) + "]}");
    }

    private Intent nextStarted(Class<?> target) {
        // Drains the started-activity queue up to the first intent for target. Intents for other
        // screens are consumed and lost, and null means the queue ran out.
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) return next;
        }
        return null;
    }

    private Intent waitStarted(Class<?> target) {
        Intent[] next = {null};
        // Polls nextStarted, so intents for other screens that arrive in the meantime are skipped.
        // The array lets the lambda keep the match it found.
        waitFor(() -> (next[0] = nextStarted(target)) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back and skips dismissed ones, so an older prompt with
        // the same view id cannot be picked while a newer one is showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    /** Confirms the PopUtils prompt showing the given text and returns nothing. */
    private void confirmPrompt(String content) {
        waitFor(() -> dialogWith(R.id.tv_text_sure) != null);
        Dialog prompt = dialogWith(R.id.tv_text_sure);
        assertEquals(content, ((TextView) prompt.findViewById(R.id.content)).getText().toString());
        prompt.findViewById(R.id.tv_text_sure).performClick();
        // Idles so the work queued by the confirm tap has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only rows that are bound. The list is therefore
        // measured and laid out at a fixed 1080×1920 first, and without this the holder would be
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first attached fragment of the given type, or null if there is none.
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the TextView (anywhere under root) that shows the given text. */
    private static boolean press(View root, String label) {
        // contentEquals compares text content, so any CharSequence with the same characters
        // matches. The search goes depth-first, and a matching view whose performClick returns
        // false lets the search go on to its siblings.
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (press(((ViewGroup) root).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Main screen (driver) → 亿达卡车 tab → the entry; what it starts. */
    private Intent tapOnYida(int entryId, Class<?> target) {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // requireView throws if the fragment has no view yet, which is why the looper is idled
        // first.
        fragment(home.get(), FragmentYidaDriver.class).requireView().findViewById(entryId).performClick();
        Intent intent = waitStarted(target);
        // The home is only the way in: closing it drops its delayed location-permission prompt (see ScreenTest.tapOnHome).
        home.pause().stop().destroy();
        return intent;
    }

    // ---- 亿达卡车 tab: nearby goods ----

    /** The platform geocoder, answering every fix with one street address (the tab loads only after a fix with an address). */
    @Implements(Geocoder.class)
    public static class AddressedGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "山西省大同市平城区");
            return Collections.singletonList(address);
        }
    }

    /** Main screen (driver) → the 亿达卡车 tab; a GPS fix at (40.1, 113.3) with its address; the nearby list after the permission. */
    private FragmentYidaDriver nearbyTab() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Only GPS is enabled, and its cached fix is stamped with the current time, so it is the
        // freshest one available.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.1);
        fix.setLongitude(113.3);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        ((ViewGroup) bar.getChildAt(2)).getChildAt(1).performClick();
        // 600 ms of main-looper time lets the delayed work after the tab switch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        FragmentYidaDriver tab = fragment(main, FragmentYidaDriver.class);
        RecyclerView list = tab.requireView().findViewById(R.id.rey_view);
        // The list fills only after the goods reply arrives, so the test polls until it has data.
        waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertFalse(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        return tab;
    }

    @Test
    public void withoutAFixTheLocationRequestIsReleased() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // No last known location is set here, so the assert below expects an update listener to be
        // left waiting.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        ((ViewGroup) bar.getChildAt(2)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));   // the last request starts within 10 s
        // 40 s is that 10 s plus 30 s, which equals LocationUtils.FIX_TIMEOUT_MS. By then no
        // update listener may remain.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    @Config(shadows = AddressedGeocoder.class)
    public void nearbyGoodsLoadAtTheFixAndCallThePublisher() throws Exception {
        FragmentYidaDriver tab = nearbyTab();
        String body = bodies("/getTwoSourceOfGoods").get(0);
        // lat and lng are sent as strings holding the fix's values, along with the stored user id.
        assertTrue(body, body.contains("\"lat\":\"40.1\"") && body.contains("\"lng\":\"113.3\"") && body.contains("\"userId\":\"u1\""));
        View first = row(tab.requireView().findViewById(R.id.rey_view), 0);
        assertEquals("YD0001", text(first, R.id.tv_ordernumber));
        ResolveInfo dialer = new ResolveInfo();   // a phone app to take ACTION_DIAL
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.DialtactsActivity";
        // Registers the dialer for exactly this tel: intent so that the intent resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13800000000")), dialer);
        first.findViewById(R.id.cl_call).performClick();
        // The call waits for confirmation in a prompt that shows the number.
        confirmPrompt("确定拨打电话13800000000");
        Intent dial;
        // Skips other started intents until one has ACTION_DIAL, and ends with null when the queue
        // runs out.
        do dial = shadowOf(app).getNextStartedActivity(); while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction()));
        assertNotNull(dial);
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    @Config(shadows = AddressedGeocoder.class)
    public void takingNearbyGoodsWithNoCarOffersToAddOne() throws Exception {
        // A failing carList reply stands for a driver who has no car.
        answers.put("/carList", "{\"code\":\"500\",\"msg\":\"暂无车辆\",\"data\":[]}");
        FragmentYidaDriver tab = nearbyTab();
        row(tab.requireView().findViewById(R.id.rey_view), 0).findViewById(R.id.tv_jiedan).performClick();
        confirmPrompt("您名下还没有车辆，请先添加车辆");
        assertNotNull(nextStarted(AddCarActivity.class));
        // Taking the goods is recorded through operateRecord with the title 接单 and the goods'
        // factory, even though it ends at the add-car prompt.
        String record = bodies("/operateRecord").get(0);
        assertTrue(record, record.contains("\"title\":\"接单\"") && record.contains("\"venderName\":\"唐钢\""));
    }

    // ---- 货源详情 ----

    @Test
    @Config(shadows = AddressedGeocoder.class)
    public void goodsDetailShowsTheGoodsAndThePublisherCredentials() throws Exception {
        // idCardStatus "1" and staffStatus "0" set the two credential badges, and count becomes
        // the 发货数 line.
        answers.put("/touxinagDetail", "{\"code\":\"200\",\"msg\":\"\",\"data\":{\"name\":\"王五物流\",\"pic\":\"\","
                + "\"mobile\":\"13800000000\",\"idCardStatus\":\"1\",\"staffStatus\":\"0\",\"count\":\"12\"}}");
        FragmentYidaDriver tab = nearbyTab();
        row(tab.requireView().findViewById(R.id.rey_view), 0).performClick();
        SourceOfGoodDriverDetailActivity detail = open(SourceOfGoodDriverDetailActivity.class, waitStarted(SourceOfGoodDriverDetailActivity.class));
        View root = detail.getWindow().getDecorView();
        waitFor(() -> "王五物流".equals(text(root, R.id.tv_name)));
        assertEquals("王五物流", text(root, R.id.tv_name));
        assertEquals("YD0001", text(root, R.id.tv_orderNum));
        assertEquals("32元/吨", text(root, R.id.tv_price));
        // The shipper's mobile is shown after five spaces, with its middle four digits masked, and
        // the call button is hidden.
        assertEquals("张三     139****5678", text(root, R.id.tv_namephone));
        assertEquals(View.GONE, root.findViewById(R.id.tv_call).getVisibility());
        assertEquals("发货数：12", text(root, R.id.tv_goodsnum));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_shiming).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_qiye).getVisibility());
        // The detail is fetched with the id of the tapped goods.
        assertTrue(bodies("/touxinagDetail").get(0).contains("\"id\":\"g1\""));
        // Share: the sheet opens; QQ is not installed here.
        root.findViewById(R.id.iv_right).performClick();
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.layout_qq_friend).performClick();
        assertEquals("请检查QQ安装状态", ShadowToast.getTextOfLatestToast());
    }

    // ---- 货源大厅: the CustomHuoyuan filter ----

    @Test
    public void hallFilterSendsTheChosenDatesPlaceAndSort() throws Exception {
        SourceOfGoodDriverActivity hall = open(SourceOfGoodDriverActivity.class, tapOnYida(R.id.yidadriver_nav1, SourceOfGoodDriverActivity.class));
        // Waits for the hall's first list request, so the count taken below does not include it.
        waitFor(() -> !bodies("/sourceOfGoodsHall").isEmpty());
        assertFalse(bodies("/sourceOfGoodsHall").isEmpty());
        hall.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog filter = dialogWith(R.id.fin);
        ((ViewGroup) filter.findViewById(R.id.chooseLayout_riqi)).getChildAt(1).performClick();   // 近一周
        ((ViewGroup) filter.findViewById(R.id.chooseLayout_danjia)).getChildAt(1).performClick(); // 从低到高
        filter.findViewById(R.id.tv_zhuanghuodi).performClick();                                   // province.json picker
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the picker's default choice by tapping the view reading 确定. The filter then
        // shows that place.
        assertTrue(press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("山西省大同市平城区", text(filter.getWindow().getDecorView(), R.id.tv_zhuanghuodi));
        // Counts the bodies before applying, so the wait below sees only the new request.
        int before = bodies("/sourceOfGoodsHall").size();
        filter.findViewById(R.id.fin).performClick();
        waitFor(() -> bodies("/sourceOfGoodsHall").size() > before);
        assertTrue(bodies("/sourceOfGoodsHall").size() > before);
        List<String> all = bodies("/sourceOfGoodsHall");
        String body = all.get(all.size() - 1);
        String today = LocalDate.now().toString();
        // 近一周 is sent as startDate seven days before today with endDate today, 从低到高 as orderType
        // "4" and the unset unloading place as an empty string; the page goes back to 1.
        assertTrue(body, body.contains("\"orderType\":\"4\"") && body.contains("\"loadingSimple\":\"山西省大同市平城区\"")
                && body.contains("\"unloadSimple\":\"\"") && body.contains("\"startDate\":\"" + LocalDate.now().minusDays(7) + "\"")
                && body.contains("\"endDate\":\"" + today + "\"") && body.contains("\"page\":\"1\""));
    }

    // ---- 运单管理 ----

    /** Main screen (driver) → 亿达卡车 → 运单管理; all four tabs have asked for their lists. */
    private SourceManagerActivity openWaybills() {
        SourceManagerActivity waybills = open(SourceManagerActivity.class, tapOnYida(R.id.yidadriver_nav2, SourceManagerActivity.class));
        // Each of the four tabs sends its own list request, and the helper waits until all four
        // have.
        waitFor(() -> bodies("/driverwWaybillList").size() >= 4);
        assertTrue(bodies("/driverwWaybillList").size() >= 4);
        return waybills;
    }

    private static Set<String> statuses(List<String> bodies) {
        Set<String> found = new HashSet<>();
        for (String b : bodies) {
            // Takes the first status field of each body; a body without one adds nothing to the
            // set.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"status\":\"([^\"]*)\"").matcher(b);
            if (m.find()) found.add(m.group(1));
        }
        return found;
    }

    @Test
    public void waybillTabsListByStatusAndTheFilterReachesEveryTab() throws Exception {
        SourceManagerActivity waybills = openWaybills();
        // The four tabs ask with the statuses "", "1", "2" and "5".
        assertEquals(new HashSet<>(java.util.Arrays.asList("", "1", "2", "5")), statuses(bodies("/driverwWaybillList")));
        int before = bodies("/driverwWaybillList").size();
        waybills.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog filter = dialogWith(R.id.tv_comfire);
        ((EditText) filter.findViewById(R.id.tv_carnum)).setText("晋B12345");
        // The filter reaches all four tabs: each of the next four requests carries the plate under
        // the key paltenum and goes back to page 1.
        filter.findViewById(R.id.tv_comfire).performClick();
        waitFor(() -> bodies("/driverwWaybillList").size() >= before + 4);
        List<String> after = bodies("/driverwWaybillList").subList(before, before + 4);
        for (String b : after) assertTrue(b, b.contains("\"paltenum\":\"晋B12345\"") && b.contains("\"pageNo\":\"1\""));
        assertEquals(new HashSet<>(java.util.Arrays.asList("", "1", "2", "5")), statuses(after));
    }

    private View firstWaybill(SourceManagerActivity waybills) {
        // The list read here belongs to the first FragmentSourceManager found.
        RecyclerView list = fragment(waybills, FragmentSourceManager.class).requireView().findViewById(R.id.rey_view);
        waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertFalse(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        return row(list, 0);
    }

    @Test
    public void quickAppointmentFromAWaybillOpensTheUnloadingAppointment() throws Exception {
        answers.put("/quickAppointment", "{\"code\":\"200\",\"msg\":\"\",\"data\":{\"vendername\":\"唐钢\",\"mines\":\"塔山矿\","
                + "\"companyname\":\"大同煤业\",\"companyid\":\"c1\",\"venderid\":\"v1\",\"appointmentProduct\":\"烟煤\"}}");
        // Storage permission is granted for the booking screen that is opened at the end.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answers.put("/getNoticeFlag", "{\"code\":\"200\",\"msg\":\"\",\"data\":{\"noticeStatus\":\"0\"}}");
        // With the default status 1, the row button asks quickAppointment with the waybill's hyId
        // and asks for the notice flag with the reply's factory name. It then starts the booking
        // with the waybill id as ydId.
        firstWaybill(openWaybills()).findViewById(R.id.btn_ybd_content).performClick();
        Intent intent = waitStarted(AppointmentUnloadingActivity.class);
        assertEquals("w1", intent.getStringExtra("ydId"));
        assertTrue(bodies("/quickAppointment").get(0).contains("\"hyId\":\"g1\""));
        assertTrue(bodies("/getNoticeFlag").get(0).contains("\"venderName\":\"唐钢\""));
        AppointmentUnloadingActivity appointment = open(AppointmentUnloadingActivity.class, intent);
        View root = appointment.getWindow().getDecorView();
        // The factory and mine come from the quickAppointment reply, and the date matches the
        // waybill's unloadingDate.
        assertEquals("唐钢", text(root, R.id.tv_unload_company));
        assertEquals("塔山矿", text(root, R.id.tv_mine));
        assertEquals("2099-01-05", text(root, R.id.tv_unload_data));
    }

    @Test
    public void waybillDetailShowsTheWaybill() throws Exception {
        firstWaybill(openWaybills()).performClick();
        SourceManagerDetailActivity detail = open(SourceManagerDetailActivity.class, waitStarted(SourceManagerDetailActivity.class));
        View root = detail.getWindow().getDecorView();
        assertEquals("YD0009", text(root, R.id.tv_ydNum));
        // The publisher's name and phone are separated by four spaces, and the freight gets the
        // unit 元.
        assertEquals("王五    13800000000", text(root, R.id.tv_namephone));
        assertEquals("976.00元", text(root, R.id.tv_yunfei));
        // The waybill has no unloadTons, gross or tare, so each of them shows "--".
        assertEquals("--", text(root, R.id.tv_unloadTons));
        assertEquals("30.2（毛重：--   皮重：--）", text(root, R.id.tv_jinzhong));
    }

    @Test
    public void tradingRecordsShowAndOpenTheirWaybill() throws Exception {
        // Status 5 makes the row button open the account screen.
        answerWaybill("5");
        answers.put("/getMoneyInfo", "{\"code\":\"200\",\"msg\":\"\",\"data\":{\"amount\":\"1500.00\",\"withdrawMoney\":\"300.00\"}}");
        answers.put("/getTradingRecord", "{\"code\":\"200\",\"msg\":\"\",\"data\":[{\"id\":\"t1\",\"type\":\"运费提现-失败\","
                + "\"addOrSub\":\"2\",\"money\":\"300.00\",\"remark\":\"卡号有误\",\"ydId\":\"w1\",\"platenum\":\"晋B12345\","
                + "\"createDate\":\"2099-01-06 09:00:00\"}]}");
        answers.put("/getdetail", "{\"code\":\"200\",\"msg\":\"\",\"data\":" + String.format(WAYBILL, "5") + "}");
        firstWaybill(openWaybills()).findViewById(R.id.btn_ybd_content).performClick();
        MoneyinfoAccountActivity account = open(MoneyinfoAccountActivity.class, waitStarted(MoneyinfoAccountActivity.class));
        RecyclerView records = account.findViewById(R.id.rey_view);
        waitFor(() -> !((BaseQuickAdapter<?, ?>) records.getAdapter()).getData().isEmpty());
        assertFalse(((BaseQuickAdapter<?, ?>) records.getAdapter()).getData().isEmpty());
        View first = row(records, 0);
        // addOrSub "2" shows the amount with a minus sign, and the remark is shown as the reason.
        assertEquals("-300.00", text(first, R.id.tv_money));
        assertEquals("卡号有误", text(first, R.id.tv_reason));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_reason).getVisibility());
        String body = bodies("/getTradingRecord").get(0);
        // The records start at page 1, 20 per page, with an empty searchDate.
        assertTrue(body, body.contains("\"page\":\"1\"") && body.contains("\"pageSize\":\"20\"") && body.contains("\"searchDate\":\"\""));
        // Tapping a record fetches its waybill through getdetail by ydId and opens the detail with
        // the parsed waybill.
        first.performClick();
        Intent intent = waitStarted(SourceManagerDetailActivity.class);
        assertEquals("YD0009", ((SourceManagerData) intent.getSerializableExtra("sourceData")).getYdNum());
        assertTrue(bodies("/getdetail").get(0).contains("\"id\":\"w1\""));
    }

    // ---- 运费申请: error codes that send the driver elsewhere ----

    @Test
    public void applyFreightCode10003LeadsToTheCarList() throws Exception {
        // Status 3 makes the row button open the freight application.
        answerWaybill("3");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The rate 0.02 is shown as a percent with two decimals, 2.00%.
        answers.put("/getServerCostPercent", "{\"code\":\"200\",\"msg\":\"\",\"data\":\"0.02\"}");
        answers.put("/uploadPic", "{\"code\":\"200\",\"msg\":\"\",\"data\":\"http://img.example/pound.jpg\"}");
        answers.put("/applyFreight", "{\"code\":\"10003\",\"msg\":\"请先完善车辆信息\"}");
        firstWaybill(openWaybills()).findViewById(R.id.btn_ybd_content).performClick();
        ApplyFreightActivity apply = open(ApplyFreightActivity.class, waitStarted(ApplyFreightActivity.class));
        waitFor(() -> "2.00%".equals(text(apply.getWindow().getDecorView(), R.id.tv_feilv)));
        assertEquals("2.00%", text(apply.getWindow().getDecorView(), R.id.tv_feilv));
        // The pound slip: 相册 in the photo sheet, then the picked file comes back and is uploaded.
        apply.findViewById(R.id.iv_update_img).performClick();
        dialogWith(R.id.tv_xiangce).findViewById(R.id.tv_xiangce).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is started for a result, and the test answers that same intent.
        Intent picker = shadowOf(apply).getNextStartedActivityForResult().intent;
        // The picked media points at a real temp file so that the upload can read it.
        File photo = File.createTempFile("pound", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitFor(() -> !sent("/pound.jpg HTTP/1.1").isEmpty());   // the slip, uploaded, is shown from its new address
        assertFalse(sent("/pound.jpg HTTP/1.1").isEmpty());
        ((EditText) apply.findViewById(R.id.et_unloadton)).setText("30.5");
        apply.findViewById(R.id.btn_commit).performClick();
        // Code 10003 shows the server's msg as a prompt, and confirming it leads to the car list.
        confirmPrompt("请先完善车辆信息");
        assertNotNull(nextStarted(CarListActivity.class));
        String body = bodies("/applyFreight").get(0);
        // The address that /uploadPic returned is sent as poundPic, together with the unload tons
        // that were typed.
        assertTrue(body, body.contains("\"poundPic\":\"http://img.example/pound.jpg\"") && body.contains("\"unloadTons\":\"30.5\""));
    }
}

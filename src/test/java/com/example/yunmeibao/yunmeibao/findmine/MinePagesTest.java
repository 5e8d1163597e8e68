/*
 * Tests the pages opened from the 我的 tab under Robolectric, using canned server replies. Tests put
 * replies in the inherited answers map and open a page through openFromMine, which starts the main
 * screen, taps the 我的 tab and then a button. They wait with await until the asynchronous loads
 * have bound rows, then check the shown text and the request bodies read back through wasSent.
 * setUp stores a role, user id, name and phone in MMKV before every test. The remaining helpers
 * read a TextView, count a BaseQuickAdapter's items, fetch a bound row, or find a fragment or the
 * birthday dialog.
 */
package com.example.yunmeibao.yunmeibao.findmine;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.mine.activity.ChengJiuActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.FootprintActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.QuanyiActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.XunZhangActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.XunZhangRuleActivity;
import com.example.yunmeibao.yunmeibao.mine.fragment.FragmentFootprint1;
import com.example.yunmeibao.yunmeibao.mine.fragment.FragmentFootprint2;
import com.example.yunmeibao.yunmeibao.mine.fragment.FragmentFootprint3;
import com.example.yunmeibao.yunmeibao.mine.fragment.FragmentFootprint4;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pages the "我的" tab opens: 足迹 with its four tabs, 成就, 权益, 勋章 and its rules, and the birthday pop-up. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest extends ScreenTest {

    @Before
    public void setUp() {
        // The user_id "7" stored here is what the footprint test expects to find sent as userId,
        // so the two values must stay in step.
        MMKV.defaultMMKV().putString("menuRole", "3");
        MMKV.defaultMMKV().putString("user_id", "7");
        MMKV.defaultMMKV().putString("user_name", "zhangsan");
        MMKV.defaultMMKV().putString("user_phone", "13812345678");
    }


    /** Whether a request to exactly that path sent a body holding the text. */
    private boolean wasSent(String path, String part) {
        // The path gets a trailing space, the same separator the answer keys below use between a
        // path and a body fragment. The result is true as soon as any recorded body contains the
        // text, and false when nothing was sent.
        for (String body : bodies(path + " ")) {
            if (body.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a success envelope with code "200". The data text is inserted as it is, so callers
     * must pass valid JSON: an object, an array or a quoted string.
     */
    private static String ok(String data) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":" + data + "}";
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's data list rather than bound views, so it is correct even before rows
     * are laid out. It only works for adapters that are BaseQuickAdapter instances.
     */
    private static int size(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out yet.
        // Callers therefore await a non-null holder before calling this, or it throws a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the main screen, taps the 我的 tab, then the view with the given id, and starts the screen it asks for. */
    private <T extends AppCompatActivity> T openFromMine(int button, Class<T> screen) {
        // The third child of navigationBar holds the tab buttons, and its fifth child (index 4) is
        // the 我的 tab tapped here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(2)).getChildAt(4).performClick();
        // Idling the main looper lets the tab switch finish its fragment transaction before the
        // fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("easy_navigation_4").requireView().findViewById(button).performClick();
        // Takes the Intent that the button's click started and builds that screen through its full
        // lifecycle, so the page's own loading starts here.
        return Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Fills the four fields that mine, vendor and city rows read, and leaves the appointment-only
     * fields (mine, venderName, date, distance) empty.
     */
    private static String place(String name, String tons, String allDistance, String firstCityDate) {
        return "{\"name\":\"" + name + "\",\"tons\":\"" + tons + "\",\"allDistance\":\"" + allDistance + "\",\"firstCityDate\":\""
                + firstCityDate + "\",\"mine\":\"\",\"venderName\":\"\",\"date\":\"\",\"distance\":\"\"}";
    }

    /**
     * Searches only fragments already added to the footprint screen's manager. A page that is not
     * attached fails the test with an AssertionError naming the type.
     */
    private static <T extends Fragment> View page(FootprintActivity footprint, Class<T> type) {
        for (Fragment fragment : footprint.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void footprintShowsCountsTotalsAndEachTabsList() throws Exception {
        // Statistics shared by all four tabs. The tab badges read the four counts, and the totals
        // read allTons and allDistance, which the test expects as 63.46 tons and 12.50 Km.
        answers.put("/app/footPrint/getFootPrintStastic", ok("{\"mimeCount\":\"2\",\"venderCount\":\"1\",\"cityCount\":\"1\",\"appointCount\":\"1\","
                + "\"allTons\":\"63.456\",\"allDistance\":\"12500\"}"));
        // These keys add a body fragment after the path, so the same list endpoint gets a
        // different reply for type 1 (mines), 2 (vendors) and 3 (cities).
        answers.put("/app/footPrint/getFootPrintList \"type\":\"1\"", ok("[" + place("大同矿", "33.4", "12000", "") + "," + place("朔州矿", "30", "0.0", "") + "]"));
        answers.put("/app/footPrint/getFootPrintList \"type\":\"2\"", ok("[" + place("神华电厂", "63.456", "500", "") + "]"));
        answers.put("/app/footPrint/getFootPrintList \"type\":\"3\"", ok("[" + place("太原", "0", "", "2026-05-01") + "]"));
        answers.put("/app/footPrint/getFootPrintAppointList", ok("[{\"name\":\"\",\"tons\":\"\",\"allDistance\":\"\",\"firstCityDate\":\"\","
                + "\"mine\":\"大同矿\",\"venderName\":\"神华电厂\",\"date\":\"2026-12-01\",\"distance\":\"2500\"}]"));
        FootprintActivity footprint = openFromMine(R.id.ll_zuji, FootprintActivity.class);
        View mines = page(footprint, FragmentFootprint1.class);
        View venders = page(footprint, FragmentFootprint2.class);
        View cities = page(footprint, FragmentFootprint3.class);
        View appoints = page(footprint, FragmentFootprint4.class);
        // The wait covers the totals line and the first row of each list; for mines it waits on
        // position 1 because that list has two rows. Checking right after opening would race the
        // asynchronous replies.
        await(() -> text(appoints, R.id.tv_total).startsWith("总吨数")
                && ((RecyclerView) appoints.findViewById(R.id.rey_view)).findViewHolderForAdapterPosition(0) != null
                && ((RecyclerView) cities.findViewById(R.id.rey_view)).findViewHolderForAdapterPosition(0) != null
                && ((RecyclerView) venders.findViewById(R.id.rey_view)).findViewHolderForAdapterPosition(0) != null
                && ((RecyclerView) mines.findViewById(R.id.rey_view)).findViewHolderForAdapterPosition(1) != null);
        TabLayout tabs = footprint.findViewById(R.id.tl_tab);
        // Each tab's custom view shows a label plus the matching count: mimeCount 2, venderCount
        // 1, cityCount 1 and appointCount 1.
        String[] counts = {"矿点2", "厂家1", "城市1", "预约量1"};
        for (int i = 0; i < 4; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(counts[i], text(tab, R.id.tv_top_item) + text(tab, R.id.tv_top_item_num));
        }
        for (View page : new View[]{mines, venders, cities, appoints}) {
            // Every page shows the same totals. 63.456 tons is rounded to two decimals (63.46),
            // and 12500 is shown as 12.50 Km, i.e. divided by 1000.
            assertEquals("总吨数：63.46 吨      总里程：12.50 Km", text(page, R.id.tv_total));
        }
        assertTrue(wasSent("/app/footPrint/getFootPrintAppointList", "\"pageNum\":\"1\"") && wasSent("/app/footPrint/getFootPrintList", "\"userId\":\"7\""));
        RecyclerView mineList = mines.findViewById(R.id.rey_view);
        assertEquals(2, size(mineList));
        // The num field is the 1-based position. Tons 33.4 becomes 33.40, and allDistance 12000
        // becomes 12.00 Km.
        assertEquals("1大同矿净重： 33.40  吨    I   里程：12.00 Km", text(row(mineList, 0), R.id.num) + text(row(mineList, 0), R.id.tv_city) + text(row(mineList, 0), R.id.tv_jingzhong));
        // An allDistance of 0.0 is expected as "--" rather than 0.00.
        assertEquals("2朔州矿净重： 30.00  吨    I   里程：-- Km", text(row(mineList, 1), R.id.num) + text(row(mineList, 1), R.id.tv_city) + text(row(mineList, 1), R.id.tv_jingzhong));
        View vender = row(venders.findViewById(R.id.rey_view), 0);
        // Vendor rows have no num field; 63.456 tons becomes 63.46 and a distance of 500 becomes
        // 0.50 Km.
        assertEquals("神华电厂净重： 63.46  吨    I   里程：0.50 Km", text(vender, R.id.tv_city) + text(vender, R.id.tv_jingzhong));
        View city = row(cities.findViewById(R.id.rey_view), 0);
        // A city row shows its firstCityDate followed by two spaces and 点亮.
        assertEquals("太原2026-05-01  点亮", text(city, R.id.tv_city) + text(city, R.id.tv_time));
        View appoint = row(appoints.findViewById(R.id.rey_view), 0);
        // The appointment distance 2500 becomes "2.50 km", followed by the appointment date.
        assertEquals("里程 2.50 km  I   2026-12-01", text(appoint, R.id.tv_licheng));
        assertEquals("大同矿 → 神华电厂", text(appoint, R.id.tv_zhuang) + " → " + text(appoint, R.id.tv_xie));
    }

    private static String score(String currentId) {
        // Two levels are returned. Only the one marked isCurrent "1" takes the given id and a
        // max_score of 200, against a score of 150.
        return ok("{\"score\":\"150\",\"level\":\"云星行者\",\"continuityCount\":\"3\",\"signList\":[],\"levelList\":"
                + "[{\"id\":\"3\",\"isCurrent\":\"0\",\"max_score\":\"100\"},{\"id\":\"" + currentId + "\",\"isCurrent\":\"1\",\"max_score\":\"200\"}]}");
    }

    @Test
    public void achievementsShowTheLevelAndThePointsHistory() throws Exception {
        answers.put("/app/memberScoreApi/memberScoreInfo", score("4"));
        answers.put("/app/memberScoreApi/getSignScoreRecordList", ok("{\"content\":["
                + "{\"describtion\":\"每日签到\",\"createDate\":\"2026-12-13 08:00:00\",\"score\":\"5\",\"addOrSub\":\"1\"},"
                + "{\"describtion\":\"取消预约\",\"createDate\":\"2026-12-12 09:00:00\",\"score\":\"10\",\"addOrSub\":\"2\"}]}"));
        ChengJiuActivity chengjiu = openFromMine(R.id.tv_chengjiu, ChengJiuActivity.class);
        RecyclerView history = chengjiu.findViewById(R.id.rey_view);
        // The level number comes from the current level's id, so score("4") is expected to show
        // Lv.4.
        await(() -> history.findViewHolderForAdapterPosition(0) != null && text(chengjiu.getWindow().getDecorView(), R.id.tv_dengji).equals("Lv.4"));
        assertTrue(wasSent("/app/memberScoreApi/getSignScoreRecordList", "\"pageNum\":\"1\"") && wasSent("/app/memberScoreApi/getSignScoreRecordList", "\"pageSize\":\"10\""));
        assertEquals("Lv.4   云星行者", ((TextView) chengjiu.findViewById(R.id.tv_dengjiname)).getText().toString());
        assertEquals("150/200", ((TextView) chengjiu.findViewById(R.id.tv_scoreRange)).getText().toString());
        // Progress is score over the current level's max_score as a percentage: 150 / 200 = 75.
        assertEquals(75, ((ProgressBar) chengjiu.findViewById(R.id.progress)).getProgress());
        assertEquals(2, size(history));
        // addOrSub "1" is expected to show as "+", followed by the score and 成长值.
        assertEquals("每日签到+5成长值", text(row(history, 0), R.id.checkDetailDes) + text(row(history, 0), R.id.checkDetailAddOrDel) + text(row(history, 0), R.id.checkDetailScore));
        // Only row 0 is guaranteed to be bound after the first wait, so the list scrolls and waits
        // again before reading row 1.
        history.scrollToPosition(1);
        await(() -> history.findViewHolderForAdapterPosition(1) != null);
        // addOrSub "2" is expected to show as "-".
        assertEquals("取消预约-10成长值", text(row(history, 1), R.id.checkDetailDes) + text(row(history, 1), R.id.checkDetailAddOrDel) + text(row(history, 1), R.id.checkDetailScore));
    }

    @Test
    public void achievementsHistoryServerErrorShowsItsMessage() throws Exception {
        // A non-200 code carries its msg in the envelope; the page must toast that msg and leave
        // the history list empty.
        answers.put("/app/memberScoreApi/getSignScoreRecordList", "{\"code\":\"500\",\"msg\":\"积分服务繁忙\",\"data\":null}");
        ChengJiuActivity chengjiu = openFromMine(R.id.tv_chengjiu, ChengJiuActivity.class);
        await(() -> ShadowToast.showedToast("积分服务繁忙"));
        assertEquals(0, size(chengjiu.findViewById(R.id.rey_view)));
    }

    @Test
    public void benefitsPageListsTheFourteenBenefits() {
        // No reply is stored for this page, yet one looper idle is expected to fill the grid with
        // 14 items.
        QuanyiActivity quanyi = openFromMine(R.id.tv_quanyi, QuanyiActivity.class);
        RecyclerView grid = quanyi.findViewById(R.id.rey_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, size(grid));
        assertEquals("专享活动", text(row(grid, 0), R.id.tv_vip_des));
        assertEquals("感恩礼物", text(row(grid, 7), R.id.tv_vip_des));
    }

    @Test
    public void medalsUnlockUpToTheCurrentLevelAndLinkToTheRules() throws Exception {
        // getUserInfo supplies the name and phone in the header; the score reply marks level 4 as
        // current.
        answers.put("/app/sysUser/getUserInfo", ok("{\"realityname\":\"张三\",\"loginName\":\"13812345678\",\"userPhoto\":\"\",\"birthday\":\"\",\"yundaoAge\":\"3\",\"sex\":\"1\"}"));
        answers.put("/app/memberScoreApi/memberScoreInfo", score("4"));
        XunZhangActivity xunzhang = openFromMine(R.id.tv_xunzhang, XunZhangActivity.class);
        RecyclerView medals = xunzhang.findViewById(R.id.rey_view);
        // Twelve medals are expected, and the name text being non-empty shows that the user-info
        // reply has been applied.
        await(() -> size(medals) == 12 && ((TextView) xunzhang.findViewById(R.id.text_user_name)).getText().length() > 0);
        assertEquals("张三", ((TextView) xunzhang.findViewById(R.id.text_user_name)).getText().toString());
        // The phone number keeps its first three and last four digits and masks the middle four
        // with asterisks.
        assertEquals("138****5678", ((TextView) xunzhang.findViewById(R.id.text_user_phone)).getText().toString());
        assertEquals("4", ((TextView) xunzhang.findViewById(R.id.tv_xunzhangnum)).getText().toString());
        await(() -> medals.findViewHolderForAdapterPosition(4) != null);
        // Row index 3 is Lv.4, the current level, and is unlocked. The next assertion shows Lv.5
        // locked, so medals unlock up to the current level.
        assertEquals("Lv.4云星行者已解锁", text(row(medals, 3), R.id.tv_sort_name) + text(row(medals, 3), R.id.tv_sort_stutas));
        assertEquals("Lv.5云星先锋未解锁", text(row(medals, 4), R.id.tv_sort_name) + text(row(medals, 4), R.id.tv_sort_stutas));
        xunzhang.findViewById(R.id.tv_right).performClick();
        // tv_right starts the rules screen, which is built from the Intent it started.
        XunZhangRuleActivity rules = Robolectric.buildActivity(XunZhangRuleActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        String shown = ((TextView) rules.findViewById(R.id.tv_content)).getText().toString();
        // The failure message is the shown text. The content must start with the rules title,
        // contain the scoring rule, and not show a literal <p> tag.
        assertTrue(shown, shown.startsWith("勋章规则") && shown.contains("积分达到对应区间即可点亮相应等级的勋章") && !shown.contains("<p>"));
    }

    /**
     * The birthday pop-up is recognised by a view whose text contains "×". Dismissed dialogs stay
     * in the shown-dialogs list, so the size counts pop-ups shown during the test, not only those
     * still open.
     */
    private static List<Dialog> birthdayPopups() {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ArrayList<View> close = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(close, "×", View.FIND_VIEWS_WITH_TEXT);
            if (!close.isEmpty()) {
                found.add(dialog);
            }
        }
        return found;
    }

    @Test
    public void birthdayPopupShowsOnceADayAndClosingItAddsTheBirthdayScore() throws Exception {
        // The birthday is set to today's month and day in MMdd form, so today counts as the
        // birthday.
        String today = new SimpleDateFormat("MMdd").format(new Date());
        answers.put("/app/sysUser/getUserInfo", ok("{\"realityname\":\"张三\",\"loginName\":\"13812345678\",\"userPhoto\":\"\",\"birthday\":\"" + today
                + "\",\"yundaoAge\":\"3\",\"sex\":\"1\"}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 我的 fragment exists before its tab is tapped; the wait only ensures the user info
        // with the birthday has loaded.
        View unshown = main.getSupportFragmentManager().findFragmentByTag("easy_navigation_4").requireView();
        await(() -> text(unshown, R.id.text_user_name).startsWith("张三"));
        // Loading the user info alone must not show the pop-up; it is expected only once the 我的
        // tab is shown.
        assertTrue(birthdayPopups().isEmpty());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(2);
        tabs.getChildAt(4).performClick();
        assertEquals(1, birthdayPopups().size());
        Dialog popup = birthdayPopups().get(0);
        // shengri_first records today's date as yyyy-MM-dd when the pop-up appears; the final
        // assertions rely on it to keep the pop-up from showing again today.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), MMKV.defaultMMKV().getString("shengri_first", ""));
        // The score reply is stored before the close tap, because closing is what sends the
        // request.
        answers.put("/app/memberScoreApi/addMemberScore", "{\"code\":\"200\",\"msg\":\"生日快乐，成长值+20\",\"data\":\"\"}");
        ArrayList<View> close = new ArrayList<>();
        popup.getWindow().getDecorView().findViewsWithText(close, "×", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        await(() -> ShadowToast.showedToast("生日快乐，成长值+20"));
        // Closing the pop-up sends addMemberScore with type 21.
        assertTrue(wasSent("/app/memberScoreApi/addMemberScore", "\"type\":\"21\""));
        assertFalse(popup.isShowing());
        // Switching to another tab and back must not create a second pop-up, so the count stays at
        // 1.
        tabs.getChildAt(3).performClick();
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, birthdayPopups().size());
    }
}

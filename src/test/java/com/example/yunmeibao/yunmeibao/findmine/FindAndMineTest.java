/*
 * Opens the main screen's 发现 and 我的 tabs as a signed-in or signed-out user and checks what they
 * request and show. setUp signs the user out and sets menuRole 3, so login must run before openTab
 * for the signed-in cases. openTab builds MainActivity, taps a bottom tab and returns that tab
 * fragment's view. Tests register canned replies by path, await the screen, and then inspect
 * request bodies with lastBody and asked, shown dialogs with dialogsSaying, and navigations with
 * routeAsked. The ok, week, score and post builders shape the server JSON.
 */
package com.example.yunmeibao.yunmeibao.findmine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.yunmeibao.basecode.weight.TimeUtil;
import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.comm.activity.LoginActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.AboutCompanyActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.InteractionActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.InteractionAddActivity;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "发现" (tab 4) and "我的" (tab 5) tabs of the main screen, opened as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class FindAndMineTest extends ScreenTest {
    /**
     * Set by openTab and by the GPS test so a test can check whether the main screen finished.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The role stored here shows up as role 3 in the operate record sent by the elder-mode
        // test.
        MMKV.defaultMMKV().putString("menuRole", "3");
        // Signed out until a test calls login(): ScreenTest signs in u7.
        MMKV.defaultMMKV().putString("user_id", null);
    }

    /**
     * Overwrites the null user id from setUp with user 7, plus a name and phone for the profile.
     */
    private void login() {
        MMKV.defaultMMKV().putString("user_id", "7");
        MMKV.defaultMMKV().putString("user_name", "zhangsan");
        MMKV.defaultMMKV().putString("user_phone", "13812345678");
    }


    /** The body of the last request sent to exactly that path. */
    private String lastBody(String path) {
        // The trailing space follows the path in the request line, so /app/pic/uploadPic does not
        // also match /app/pic/uploadPicDir.
        List<String> all = bodies(path + " ");
        // The caller must make sure a request was sent; with none, get(-1) throws.
        return all.get(all.size() - 1);
    }

    /** Whether a request was sent to exactly that path. */
    private boolean asked(String path) {
        return !sent(path + " ").isEmpty();
    }

    /** Starts the main screen and taps the bottom tab at index (3 发现, 4 我的). */
    private View openTab(int index) {
        // Each call builds a new main screen and replaces the field.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        ((ViewGroup) bar.getChildAt(2)).getChildAt(index).performClick();
        // Idling lets the fragment transaction commit, so the tagged fragment exists and has a
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment tag ends with the tab index; requireView throws if the fragment has no
        // view.
        return main.getSupportFragmentManager().findFragmentByTag("easy_navigation_" + index).requireView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown dialogs of PopUtils whose message starts with the given text. */
    private static List<Dialog> dialogsSaying(String start) {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(R.id.content);
            // Dialogs without a content view are skipped rather than failing on null.
            if (content != null && content.getText().toString().startsWith(start)) {
                found.add(dialog);
            }
        }
        return found;
    }

    /**
     * Wraps data in a success envelope with code 200; data is inserted raw, so strings must arrive
     * already quoted.
     */
    private static String ok(String data) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":" + data + "}";
    }

    /**
     * Builds seven days: the loop adds offsets -6 through -1 as signed, then today gets todaySign.
     * With "0", only today is unsigned, which leaves the sign button enabled.
     */
    private static String week(String todaySign) {
        StringBuilder list = new StringBuilder("[");
        for (int day = 6; day > 0; day--) {
            list.append("{\"date\":\"").append(TimeUtil.getYearAndDay(-day)).append("\",\"signType\":\"1\"},");
        }
        return list.append("{\"date\":\"").append(TimeUtil.getCurData()).append("\",\"signType\":\"").append(todaySign).append("\"}]").toString();
    }

    /**
     * The score is 50 and the current level has max_score 200, so the mine tab should show 50/200,
     * Lv2 and a six-day streak.
     */
    private static String score(String todaySign) {
        return ok("{\"score\":\"50\",\"level\":\"云星新秀\",\"continuityCount\":\"6\",\"levelList\":"
                + "[{\"id\":\"1\",\"isCurrent\":\"0\",\"max_score\":\"20\"},{\"id\":\"2\",\"isCurrent\":\"1\",\"max_score\":\"200\"}],"
                + "\"signList\":" + week(todaySign) + "}");
    }

    @Test
    public void mineTabShowsTheProfileTheServerReturns() throws Exception {
        login();
        answers.put("/app/sysUser/getUserInfo", ok("{\"realityname\":\"张三\",\"loginName\":\"13812345678\",\"userPhoto\":\"\","
                + "\"birthday\":\"\",\"yundaoAge\":\"3\",\"sex\":\"1\"}"));
        // An empty driver with goodsOwner "1" is expected to show as 货主.
        answers.put("/app/sysUser/getUserLabel", ok("{\"driver\":\"\",\"goodsOwner\":\"1\"}"));
        answers.put("/app/memberScoreApi/memberScoreInfo", score("1"));
        answers.put("/app/footPrint/getFootPrintStastic", ok("{\"mimeCount\":\"4\",\"venderCount\":\"2\",\"cityCount\":\"3\",\"appointCount\":\"9\"}"));
        View mine = openTab(4);
        // The four replies arrive independently, so the wait covers one field from each; mimeCount
        // 4 fills tv_kuangdian.
        await(() -> text(mine, R.id.text_user_age).contains("云龄") && text(mine, R.id.text_user_driver).equals("货主")
                && text(mine, R.id.tv_dengji).equals("Lv2") && text(mine, R.id.tv_kuangdian).equals("4"));
        assertTrue(lastBody("/app/sysUser/getUserInfo").contains("\"userId\":\"7\""));
        // The name is followed by the login phone with its middle four digits replaced by stars.
        assertEquals("张三 138****5678", text(mine, R.id.text_user_name));
        // sex "1" shows as 男, and yundaoAge 3 becomes 云龄3年.
        assertEquals("  I   男  I   云龄3年", text(mine, R.id.text_user_age));
        assertEquals("云星新秀", text(mine, R.id.tv_vipLevel));
        assertEquals("50/200", text(mine, R.id.tv_scoreRange));
        assertEquals("你已累计签到 6天", text(mine, R.id.tv_sign_describe));
        Button sign = mine.findViewById(R.id.btn_sign);
        assertEquals("已签到", sign.getText().toString());
        assertFalse(sign.isEnabled());
        // appointCount 9 fills the appointment counter.
        assertEquals("9", text(mine, R.id.tv_yuyue));
    }

    @Test
    public void mineTabSignsInToday() throws Exception {
        login();
        answers.put("/app/memberScoreApi/memberScoreInfo", score("0"));
        View mine = openTab(4);
        await(() -> asked("/app/memberScoreApi/memberScoreInfo") && text(mine, R.id.tv_vipLevel).equals("云星新秀"));
        Button sign = mine.findViewById(R.id.btn_sign);
        assertTrue(sign.isEnabled());
        answers.put("/app/memberScoreApi/sign", ok("\"\""));
        // The count is taken before the tap so the await below detects the reload that follows
        // signing.
        int infoAsked = sent("/app/memberScoreApi/memberScoreInfo ").size();
        sign.performClick();
        await(() -> sent("/app/memberScoreApi/memberScoreInfo ").size() > infoAsked);
        // signDate is today's date from TimeUtil.getCurData.
        assertTrue(lastBody("/app/memberScoreApi/sign").contains("\"signDate\":\"" + TimeUtil.getCurData() + "\""));
        assertTrue(ShadowToast.showedToast("签到成功"));
        // The reloaded reply still marks today unsigned, yet the button stays 已签到 and disabled
        // after the successful sign.
        assertEquals("已签到", sign.getText().toString());
        assertFalse(sign.isEnabled());
    }

    @Test
    public void mineTabServerErrorShowsItsMessageAndKeepsTheProfileEmpty() throws Exception {
        login();
        answers.put("/app/sysUser/getUserInfo", "{\"code\":\"500\",\"msg\":\"用户不存在\",\"data\":null}");
        View mine = openTab(4);
        await(() -> ShadowToast.showedToast("用户不存在"));
        // On a failed profile reply, the name field stays empty.
        assertEquals("", text(mine, R.id.text_user_name));
    }

    @Test
    public void tabWithoutLoginOpensLogin() {
        openTab(4);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Without a user id, opening the tab starts LoginActivity and finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void gpsRenewalReminderShowsOnceADay() throws Exception {
        login();
        // alert "1" asks for the reminder; days and platenum fill its message.
        answers.put("/app/gps/getAlert", ok("{\"alert\":\"1\",\"days\":\"5\",\"date\":\"2026-12-19\",\"platenum\":\"冀A12345\"}"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> asked("/app/gps/getAlert"));
        // Idling runs the reply handling on the main thread before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(2);
        tabs.getChildAt(4).performClick();
        // The expected message is built from the plate number and the day count.
        List<Dialog> reminders = dialogsSaying("您的车牌号冀A12345 GPS将于5天后到期，请进行续费充值，避免无法使用");
        assertEquals(1, reminders.size());
        Dialog reminder = reminders.get(0);
        assertTrue(reminder.isShowing());
        // The day the reminder showed is stored under locator_first as today's date.
        String today = MMKV.defaultMMKV().getString("locator_first", "");
        assertEquals(TimeUtil.getCurData(), today);
        reminder.findViewById(R.id.tv_text_cancle).performClick();
        tabs.getChildAt(3).performClick();
        tabs.getChildAt(4).performClick();
        // Switching away and back shows no second reminder the same day; the count of shown
        // dialogs stays at one.
        assertEquals(1, dialogsSaying("您的车牌号").size());
        assertFalse(reminder.isShowing());
    }

    @Test
    public void elderModeMenuTurnsLargeTextOnAndRecordsIt() throws Exception {
        login();
        answers.put("/app/footPrint/operateRecord", ok("\"\""));
        View mine = openTab(4);
        // Large text is off, stored as "0", before the menu is used.
        assertEquals("0", MMKV.defaultMMKV().getString("bigsize", ""));
        RecyclerView menu = mine.findViewById(R.id.recycle_1);
        // Waiting for position 8 to be bound makes sure position 7 exists as well.
        await(() -> menu.findViewHolderForAdapterPosition(8) != null);
        View item = menu.findViewHolderForAdapterPosition(7).itemView;
        assertEquals("长辈模式", text(item, R.id.tv_sort_name));
        item.performClick();
        // get(0) throws if the confirmation dialog did not appear.
        Dialog confirm = dialogsSaying("文字大，色彩强，按钮大，您确定开启长辈模式么？").get(0);
        confirm.findViewById(R.id.tv_text_sure).performClick();
        assertEquals("1", MMKV.defaultMMKV().getString("bigsize", ""));
        assertTrue(ShadowToast.showedToast("已开启"));
        await(() -> asked("/app/footPrint/operateRecord"));
        String record = lastBody("/app/footPrint/operateRecord");
        // The record names the menu title and the role stored in setUp.
        assertTrue(record, record.contains("\"title\":\"长辈模式\"") && record.contains("\"role\":\"3\""));
    }

    /**
     * Builds one forum post with the given id and like count; the pictures are empty and type is
     * 0.
     */
    private static String post(String id, String thumbs) {
        return "{\"id\":\"" + id + "\",\"userName\":\"李四\",\"photo\":\"\",\"content\":\"帖子" + id + "\",\"createDate\":\"2026-12-01 10:00:00\","
                + "\"picOne\":\"\",\"picTwo\":\"\",\"picThree\":\"\",\"thumbs\":\"" + thumbs + "\",\"type\":\"0\"}";
    }

    @Test
    public void findTabShowsTheForumFeedAndLikesAPost() throws Exception {
        login();
        // Two posts: id 11 with 3 likes and id 12 with 0.
        answers.put("/app/interactionForum/getForumList", ok("[" + post("11", "3") + "," + post("12", "0") + "]"));
        View find = openTab(3);
        RecyclerView feed = find.findViewById(R.id.rey_view);
        await(() -> feed.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size());
        String query = lastBody("/app/interactionForum/getForumList");
        // The feed asks for page 1 with type 1 for user 7.
        assertTrue(query, query.contains("\"type\":\"1\"") && query.contains("\"pageNum\":\"1\"") && query.contains("\"userId\":\"7\""));
        View first = feed.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("帖子11", text(first, R.id.tv_content));
        assertEquals("李四", text(first, R.id.tv_name));
        assertEquals("3", text(first, R.id.tv_dianzan));
        // The like reply's data, 4, is the new count expected on the first row.
        answers.put("/app/interactionForum/thumbs", "{\"code\":\"200\",\"msg\":\"点赞成功\",\"data\":\"4\"}");
        first.findViewById(R.id.ll_dianzan).performClick();
        await(() -> ShadowToast.showedToast("点赞成功"));
        assertTrue(lastBody("/app/interactionForum/thumbs").contains("\"id\":\"11\""));
        await(() -> text(feed.findViewHolderForAdapterPosition(0).itemView, R.id.tv_dianzan).equals("4"));
    }

    private String routeAsked() {
        // Tests register no routes, so ARouter logs the path it was asked for, and that log line
        // reveals the navigation target; with no such line the result is empty.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter::")) {
            if (item.msg.startsWith("no route matches path")) {
                return item.msg;
            }
        }
        return "";
    }

    @Test
    public void ownerVipSeesEndDateAndGoesToOrders() throws Exception {
        login();
        answers.put("/app/yundaoShipperVip/checkHasShipperVip", ok("{\"endDate\":\"2027-06-30\"}"));
        View find = openTab(3);
        await(() -> text(find, R.id.btn_vipdata).equals("2027-06-30到期"));
        find.findViewById(R.id.ll_huozhu).performClick();
        assertEquals("no route matches path [/UI/MyOrderActivity]", routeAsked());
    }

    @Test
    public void ownerWithoutVipIsOfferedTheMembership() throws Exception {
        login();
        answers.put("/app/yundaoShipperVip/checkHasShipperVip", "{\"code\":\"500\",\"msg\":\"未开通会员\",\"data\":null}");
        View find = openTab(3);
        // On a failed VIP check, the button should offer 立即开通.
        await(() -> asked("/app/yundaoShipperVip/checkHasShipperVip") && text(find, R.id.btn_vipdata).equals("立即开通"));
        find.findViewById(R.id.ll_huozhu).performClick();
        assertEquals("no route matches path [/UI/GoodsOwnerVipActivity]", routeAsked());
    }

    @Test
    public void postWithAPhotoFromTheInteractionPage() throws Exception {
        login();
        View mine = openTab(4);
        mine.findViewById(R.id.tv_hudong).performClick();
        // The count is taken before the list screen starts, so the await detects the list's own
        // request.
        int forumAsked = sent("/app/interactionForum/getForumList ").size();
        answers.put("/app/interactionForum/getForumList", ok("[]"));
        InteractionActivity list = Robolectric.buildActivity(InteractionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> sent("/app/interactionForum/getForumList ").size() > forumAsked);
        // The interaction page lists type 2, unlike the type 1 of the 发现 feed.
        assertTrue(lastBody("/app/interactionForum/getForumList").contains("\"type\":\"2\""));
        list.findViewById(R.id.tv_right).performClick();
        InteractionAddActivity add = Robolectric.buildActivity(InteractionAddActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView pictures = add.findViewById(R.id.rey_view_pic);
        await(() -> pictures.findViewHolderForAdapterPosition(0) != null);
        // The first picture slot opens the chooser.
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xiangce).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        // Registered before the result is delivered, because delivering it triggers the upload.
        answers.put("/app/pic/uploadPicDir", ok("\"http://img.example/forum/1.jpg\""));
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The adapter grows from one item to two once the uploaded picture is added.
        await(() -> ((BaseQuickAdapter<?, ?>) pictures.getAdapter()).getData().size() == 2);
        String upload = lastBody("/app/pic/uploadPicDir");
        // The upload form carries the image and mentions forum.
        assertTrue(upload, upload.contains("name=\"image\"") && upload.contains("forum"));
        ((EditText) add.findViewById(R.id.et_content)).setText("今天卸货很顺利");
        answers.put("/app/interactionForum/publicForum", "{\"code\":\"200\",\"msg\":\"发布成功\",\"data\":\"\"}");
        add.findViewById(R.id.btn_commit).performClick();
        await(add::isFinishing);
        String post = lastBody("/app/interactionForum/publicForum");
        // Only the first picture slot is filled, so picTwo goes out empty.
        assertTrue(post, post.contains("\"content\":\"今天卸货很顺利\"") && post.contains("\"picOne\":\"http://img.example/forum/1.jpg\"")
                && post.contains("\"picTwo\":\"\"") && post.contains("\"userId\":\"7\""));
        assertTrue(ShadowToast.showedToast("发布成功"));
    }

    @Test
    public void postNeedsTextOrAPhoto() {
        login();
        // Built directly without an intent, with nothing typed or picked.
        InteractionAddActivity add = Robolectric.buildActivity(InteractionAddActivity.class).setup().get();
        add.findViewById(R.id.btn_commit).performClick();
        // Idling lets any toast from the tap be shown before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请输入文字或者上传图片"));
        assertFalse(add.isFinishing());
        assertFalse(asked("/app/interactionForum/publicForum"));
    }

    @Test
    public void aboutPageChecksForAnUpdate() throws Exception {
        login();
        View mine = openTab(4);
        RecyclerView menu = mine.findViewById(R.id.recycle_1);
        await(() -> menu.findViewHolderForAdapterPosition(6) != null);
        // Menu item 6 opens the about page.
        menu.findViewHolderForAdapterPosition(6).itemView.performClick();
        AboutCompanyActivity about = Robolectric.buildActivity(AboutCompanyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("版本号 1.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
        String version = "\"versionName\":\"2.0.1\",\"size\":\"35\",\"isForce\":\"1\",\"content\":\"修复已知问题\",\"apkUrl\":\"http://x.example/a.apk\"";
        // versionCode 1, matching the running app's version, gets the 已经是最新版本 toast.
        answers.put("/app/versionManage/versionAndroid", ok("{\"versionCode\":\"1\"," + version + "}"));
        about.findViewById(R.id.relay_company_update).performClick();
        await(() -> ShadowToast.showedToast("已经是最新版本"));
        // versionCode 2 is newer, so an update dialog appears instead.
        answers.put("/app/versionManage/versionAndroid", ok("{\"versionCode\":\"2\"," + version + "}"));
        about.findViewById(R.id.relay_company_update).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.versionName) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // versionName 2.0.1 is shown as 版本号：v2.0.1.
        assertEquals("版本号：v2.0.1", text(update.findViewById(android.R.id.content), R.id.versionName));
        assertEquals("修复已知问题", text(update.findViewById(android.R.id.content), R.id.content));
        // With isForce "1", the dialog's cancel button is expected to be hidden.
        assertEquals(View.GONE, update.findViewById(R.id.tv_text_cancle).getVisibility());
    }
}

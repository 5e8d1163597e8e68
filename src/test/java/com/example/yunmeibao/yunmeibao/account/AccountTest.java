/*
 * Robolectric tests for the account screens: login, registration, the account-and-safety page and
 * changing the login password. Each test starts from an empty default MMKV store and puts canned
 * replies into answers, keyed by endpoint URL. It then drives a screen through its views and
 * checks the requests recorded in requests, the values the app wrote to MMKV, the latest toast or
 * dialog, and the next activity started on app. Where a reply is awaited, a test polls with
 * waitFor for a visible effect before it asserts.
 */
package com.example.yunmeibao.yunmeibao.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.comm.activity.AccountAndSafeActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.ChangeLogionPwdActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.ChangePhoneActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.LoginActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.RegisterActivity;
import com.example.yunmeibao.yunmeibao.home.activity.ReleaseSourceActivity;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
import com.example.yunmeibao.yunmeibao.utils.UrlString;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: login (stores the user, opens the main screen), its error and weak-password paths, and registration checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ScreenTest {

    @Before
    public void signedOut() {
        // Clearing every key makes each test start signed out. Without it, a user_id or menuRole
        // stored by an earlier test would change what the screens do and what the null checks see.
        MMKV.defaultMMKV().clearAll();
    }

    /** The request the app sent at that place in order: it must be a POST to the URL; gives its body. */
    private String body(int index, String url) {
        // The index counts requests in the order they were sent, so a caller must know the
        // sequence; in the register test the code request is 0, register is 1 and login is 2.
        String request = requests.get(index);
        assertTrue(request, request.startsWith("POST " + url + " "));
        // With a limit of 4 the split gives at most four parts, so everything after the third
        // space stays in one piece. For "POST url X {...}", part 3 is the whole body, spaces
        // included.
        return request.split(" ", 4)[3];
    }

    /** Opens the login screen, types phone and password, ticks the agreement and taps 登录 against the given reply. */
    private LoginActivity login(String password, String reply) throws Exception {
        answers.put(UrlString.url_user_login, reply);
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edt_login_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.check_login)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The reply has been handled once the loading dialog the request opened is closed again.
        waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            // A ProgressDialog that is still showing means the reply has not been handled yet.
            // Requiring a recorded request as well stops the check from passing before the click
            // has sent anything.
            return !requests.isEmpty() && !(shown instanceof ProgressDialog && shown.isShowing());
        });
        String body = body(0, UrlString.url_user_login);
        // The phone and the exact password typed must both appear in the login body.
        assertTrue(body, body.contains("\"loginName\":\"13800138000\"") && body.contains("\"password\":\"" + password + "\""));
        return login;
    }

    /**
     * The success reply every login test uses. Its menuRole "3" differs from the "2" that the
     * register test stores beforehand, so a stored "3" proves the reply's role was written.
     */
    private static final String OK = "{\"code\":\"200\",\"msg\":\"登录成功\",\"data\":{\"loginName\":\"13800138000\","
            + "\"realityname\":\"张师傅\",\"userId\":\"u42\",\"userPhoto\":\"p.png\",\"menuRole\":\"3\"}}";

    @Test
    public void loginStoresTheUserAndOpensMain() throws Exception {
        login("abc12345", OK);
        MMKV kv = MMKV.defaultMMKV();
        assertEquals("u42", kv.getString("user_id", null));
        assertEquals("张师傅", kv.getString("user_name", null));
        assertEquals("13800138000", kv.getString("user_phone", null));
        assertEquals("p.png", kv.getString("userPhoto", null));
        // secret_pay is missing from the reply but is expected as "0". The password itself must
        // not be kept.
        assertEquals("0", kv.getString("secret_pay", null));
        assertNull(kv.getString("user_pwd", null));
        assertEquals("3", kv.getString("menuRole", null));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The owner's "发布货源" screen prefills the contact with the logged-in name.
        Activity release = Robolectric.buildActivity(ReleaseSourceActivity.class).setup().get();
        assertEquals("张师傅", ((EditText) release.findViewById(R.id.re_name)).getText().toString());
        assertEquals("13800138000", ((EditText) release.findViewById(R.id.re_phone)).getText().toString());
    }

    @Test
    public void weakPasswordWarnsAndLeadsToChangePassword() throws Exception {
        // This is the same success reply as in the first test and only the password differs, so
        // the password alone decides whether the warning appears or the user is signed in.
        login("123456", OK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("密码安全提醒", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // No user is stored while the warning is showing.
        assertNull(MMKV.defaultMMKV().getString("user_id", null));
        dialog.findViewById(R.id.tv_text_sure).performClick();
        assertEquals(ChangeLogionPwdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginErrorShowsServerMessageAndStoresNothing() throws Exception {
        // With code "500" and null data, the server's msg is toasted, nothing is written, no
        // screen opens and the login screen stays open.
        LoginActivity login = login("abc12345", "{\"code\":\"500\",\"msg\":\"账号或密码错误\",\"data\":null}");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(MMKV.defaultMMKV().getString("user_id", null));
        assertNull(MMKV.defaultMMKV().getString("menuRole", null));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithoutCodeSendsNothing() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edt_register_phone)).setText("13800138000");
        ((EditText) register.findViewById(R.id.edt_register_pwd)).setText("abc12345");
        ((CheckBox) register.findViewById(R.id.check_register)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        // Idling the main looper runs the click's posted work and toast before the asserts. No
        // waitFor is needed because nothing is sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests.size());
    }

    @Test
    public void registerSendsCodeThenAccountAndLogsIn() throws Exception {
        MMKV.defaultMMKV().putString("menuRole", "2");   // left by an earlier user of the phone
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edt_register_phone)).setText("13800138000");
        answers.put(UrlString.url_get_ycode, "{\"code\":\"200\",\"msg\":\"验证码已发送\"}");
        register.findViewById(R.id.tv_get_ycode).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code request carries only the phone, as exact JSON.
        assertEquals("{\"loginName\":\"13800138000\"}", body(0, UrlString.url_get_ycode));

        ((EditText) register.findViewById(R.id.edt_register_ycode)).setText("1234");
        ((EditText) register.findViewById(R.id.edt_register_pwd)).setText("abc12345");
        ((CheckBox) register.findViewById(R.id.check_register)).setChecked(true);
        // Both replies are queued before the tap because registering leads straight into a login
        // request. The register screen finishing marks the end of that chain.
        answers.put(UrlString.url_register, "{\"code\":\"200\",\"msg\":\"注册成功\"}");
        answers.put(UrlString.url_user_login, OK);
        register.findViewById(R.id.btn_register).performClick();
        waitFor(register::isFinishing);
        // Indexes 1 and 2 fix the order: register comes after the code request, and login comes
        // last.
        String sent = body(1, UrlString.url_register);
        assertTrue(sent, sent.contains("\"code\":\"1234\"") && sent.contains("\"password\":\"abc12345\""));
        sent = body(2, UrlString.url_user_login);
        assertTrue(sent, sent.contains("\"loginName\":\"13800138000\""));
        assertEquals("u42", MMKV.defaultMMKV().getString("user_id", null));
        // After registering, the name is checked under realityname, while the login test reads it
        // under user_name.
        assertEquals("张师傅", MMKV.defaultMMKV().getString("realityname", null));
        assertEquals("13800138000", MMKV.defaultMMKV().getString("user_phone", null));
        // The "2" put in at the start has been overwritten by the reply's "3".
        assertEquals("3", MMKV.defaultMMKV().getString("menuRole", null));
        assertEquals("0", MMKV.defaultMMKV().getString("secret_pay", null));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountAndSafeShowsMaskedPhoneAndOpensChanges() {
        MMKV.defaultMMKV().putString("user_phone", "13812345678");
        Activity safe = Robolectric.buildActivity(AccountAndSafeActivity.class).setup().get();
        // The stored phone is shown with its middle four digits replaced by asterisks. Since the
        // store was cleared and holds no secret_pay, the payment secret reads 未开通.
        assertEquals("138****5678", ((TextView) safe.findViewById(R.id.tv_phone_num)).getText().toString());
        assertEquals("未开通", ((TextView) safe.findViewById(R.id.tv_setSecret)).getText().toString());
        // Each tap starts one activity, and the activities are read off in order with
        // getNextStartedActivity.
        safe.findViewById(R.id.tv_change_phone).performClick();
        assertEquals(ChangePhoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        safe.findViewById(R.id.tv_change_login_pwd).performClick();
        assertEquals(ChangeLogionPwdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeLoginPasswordClearsTheUserAndOpensLogin() throws Exception {
        // This stored user id is what the request sends as userId.
        MMKV.defaultMMKV().putString("user_id", "u42");
        Activity change = Robolectric.buildActivity(ChangeLogionPwdActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.edt_old_pwd)).setText("abc12345");
        ((EditText) change.findViewById(R.id.edt_new_pwd)).setText("xyz98765");
        ((EditText) change.findViewById(R.id.edt_sure_pwd)).setText("xyz98765");
        answers.put(UrlString.url_change_login_pwd, "{\"code\":\"200\",\"msg\":\"修改成功\"}");
        change.findViewById(R.id.btn_sure_change_pwd).performClick();
        waitFor(change::isFinishing);
        String sent = body(0, UrlString.url_change_login_pwd);
        assertTrue(sent, sent.contains("\"userId\":\"u42\"") && sent.contains("\"oldPassword\":\"abc12345\"")
                && sent.contains("\"newPassword\":\"xyz98765\""));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful change clears user_id and sends the user back to the login screen.
        assertNull(MMKV.defaultMMKV().getString("user_id", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

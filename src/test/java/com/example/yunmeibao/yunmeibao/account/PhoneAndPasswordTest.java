/*
 * Exercises password reset and phone-number change against canned replies registered by a request
 * path fragment. Both screens use a ViewModel whose requests go to the https host that
 * answerTheHttpsHost registers before every test. forgotPassword brings the reset form to just
 * before its final tap, while changePhone makes that final tap itself. The tests then check the
 * recorded requests, the latest toast, the MMKV contents and which activity started next.
 */
package com.example.yunmeibao.yunmeibao.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.comm.activity.ChangePhoneActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.ForgetPwdActivity;
import com.example.yunmeibao.yunmeibao.comm.activity.LoginActivity;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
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

/** Forgot password and change phone: their ViewModel (ForgetViewMoudel) calls the https host the code names. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAndPasswordTest extends ScreenTest {

    @Before
    public void answerTheHttpsHost() throws Exception {
        // Must run before any screen starts, since both screens send their requests to this host
        // over https.
        serveHttps("yundao.example");
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens 忘记密码 from the login screen, asks for a code for the phone and fills code and new password. */
    private ForgetPwdActivity forgotPassword() {
        // The code reply is registered before the login screen is built, because the code is
        // requested within this helper.
        answers.put("getForgotPassCode", "{\"code\":\"200\",\"msg\":\"验证码已发送\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        // The login screen only records the start; the forgot screen is then built from that exact
        // intent, so any extras it carries reach the new activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), intent.getComponent().getClassName());
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        type(forget, R.id.edt_forget_phone, "13800138000");
        forget.findViewById(R.id.tv_forget_get_ycode).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Recorded requests end with their JSON body; the code request's body is only loginName.
        assertTrue(sent("getForgotPassCode").get(0).endsWith(" {\"loginName\":\"13800138000\"}"));
        type(forget, R.id.edt_forget_ycode, "123456");
        type(forget, R.id.edt_forget_pwd, "abc12345");
        return forget;
    }

    @Test
    public void forgotPasswordSendsCodeThenNewPasswordAndOpensLogin() {
        answers.put("saveForgotPassword", "{\"code\":\"200\",\"msg\":\"密码已重置\"}");
        ForgetPwdActivity forget = forgotPassword();
        forget.findViewById(R.id.btn_forget).performClick();
        waitFor(forget::isFinishing);

        String json = sent("saveForgotPassword").get(0);
        // The reset request goes to the saveForgotPassword path. It repeats the phone from the
        // code request along with the typed code and new password.
        assertTrue(json, json.startsWith("POST //app/sysUser/saveForgotPassword ") && json.contains("\"loginName\":\"13800138000\"")
                && json.contains("\"code\":\"123456\"") && json.contains("\"password\":\"abc12345\""));
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // Success opens LoginActivity; this is the first start after the one forgotPassword
        // consumed.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectedCodeShowsTheServerMessageAndKeepsTheForm() {
        // A non-200 code makes the screen toast the server's msg.
        answers.put("saveForgotPassword", "{\"code\":\"500\",\"msg\":\"验证码错误\"}");
        ForgetPwdActivity forget = forgotPassword();
        forget.findViewById(R.id.btn_forget).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        // Nothing was started after the intent forgotPassword consumed, so the reset form stays
        // open for another try.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Signs in u42 on 13800138000, asks a code for 13900139000 on 更换手机号, types it and taps 确定. */
    private void changePhone(String shipperCheck) {
        MMKV kv = MMKV.defaultMMKV();
        kv.putString("user_id", "u42");
        kv.putString("user_phone", "13800138000");
        answers.put("getChageAccountCode", "{\"code\":\"200\",\"msg\":\"验证码已发送\"}");
        // The test chooses the checkShipper reply, and that reply decides whether changeAccount is
        // ever reached.
        answers.put("checkShipper", shipperCheck);
        answers.put("changeAccount", "{\"code\":\"200\",\"msg\":\"更换成功\"}");
        Activity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // The change screen reuses the forgot-password screen's view ids.
        type(change, R.id.edt_forget_phone, "13900139000");
        change.findViewById(R.id.tv_forget_get_ycode).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String json = sent("getChageAccountCode").get(0);
        assertTrue(json, json.contains("\"newMobile\":\"13900139000\"") && json.contains("\"userId\":\"u42\""));
        type(change, R.id.edt_forget_ycode, "1234");
        // The tap first checks the old number with checkShipper. The helper does not wait, so each
        // test waits for the outcome it expects.
        change.findViewById(R.id.btn_forget).performClick();
    }

    @Test
    public void changePhoneWipesTheUserKeepsFirstLaunchFlagsAndOpensLogin() {
        MMKV kv = MMKV.defaultMMKV();
        changePhone("{\"code\":\"200\",\"msg\":\"ok\"}");
        // user_id being removed marks the end of a successful change.
        waitFor(() -> kv.getString("user_id", null) == null);

        // The shipper check sends only the old number, taken from user_phone.
        assertTrue(sent("checkShipper").get(0).endsWith(" {\"oldMobile\":\"13800138000\"}"));
        String json = sent("changeAccount").get(0);
        assertTrue(json, json.contains("\"newMobile\":\"13900139000\"") && json.contains("\"code\":\"1234\""));
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        assertNull(kv.getString("user_phone", null));
        // The three first-launch flags read 1 after the user data is wiped.
        assertEquals("1", kv.getString("open_first", null));
        assertEquals("1", kv.getString("user_agreement_first", null));
        assertEquals("1", kv.getString("open_first_home", null));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login is opened with isExitAccount set to true.
        assertTrue(login.getBooleanExtra("isExitAccount", false));
    }

    @Test
    public void forecasterIsWarnedAndCancellingKeepsTheNumber() {
        // A 500 reply whose msg is 预报人 leads to a warning dialog instead of the change.
        changePhone("{\"code\":\"500\",\"msg\":\"预报人\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) warning.findViewById(R.id.title)).getText().toString());
        // Cancelling the warning should leave the account as it was.
        warning.findViewById(R.id.tv_text_cancle).performClick();
        // The condition never holds, so waitFor runs to its limit; this gives a late changeAccount
        // request time to show up before the checks below.
        waitFor(() -> false);

        assertTrue(sent("changeAccount").isEmpty());
        assertEquals("u42", MMKV.defaultMMKV().getString("user_id", null));
        assertEquals("13800138000", MMKV.defaultMMKV().getString("user_phone", null));
    }
}

/*
 * Exercises 提交订单 for a paid position query opened directly with its Intent. The password pad sends
 * the pay request; on the server's success the screen closes with RESULT_OK, and on refusal it
 * stays open with the server's message. The last test stores secret_pay "1" and still expects the
 * pad, with no appointmentSave request.
 */
package com.example.yunmeibao.yunmeibao.unloading;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.UploadPayActivity;

import com.tencent.mmkv.MMKV;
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

/** 提交订单 for a paid query: what lies behind the payment is reached only through the server's answer (a booking's order: AppointmentBookingTest). */
@RunWith(RobolectricTestRunner.class)
public class UploadPayTest extends ScreenTest {
    private static final String NO_COUPON = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[]}";

    /** A paid query (type "1": 车辆定位查询) pays with the pay password. */
    private UploadPayActivity payQueryWithPassword() {
        // type, price and platenum are checked later, as they come back in the charging request's
        // body.
        Intent intent = new Intent(app, UploadPayActivity.class).putExtra("type", "1").putExtra("price", "5")
                .putExtra("platenum", "陕K12345");
        UploadPayActivity screen = Robolectric.buildActivity(UploadPayActivity.class, intent).setup().get();
        // Taps only after the coupon request has gone out.
        waitFor(() -> !sent("couponList").isEmpty());
        screen.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // split("") gives the six digits "1" to "6" one at a time; each is tapped on the pad by
        // its label.
        for (String key : "123456".split("")) {
            key(pad, key).performClick();
        }
        // Returns once the pay request is out, or when the rounds run out; each test waits further
        // for its own outcome.
        waitFor(() -> !sent("charging").isEmpty());
        return screen;
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * label exactly, or null if there is none; a null makes the caller's tap fail.
     */
    static View key(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void passwordAcceptedByTheServerPaysAndReturnsOk() {
        answers.put("couponList", NO_COUPON);
        answers.put("charging", "{\"code\":\"200\",\"msg\":\"支付成功\",\"data\":null}");
        UploadPayActivity screen = payQueryWithPassword();
        waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String paid = sent("charging").get(0);
        assertTrue(paid, paid.contains("\"password\":\"123456\"") && paid.contains("\"platenum\":\"陕K12345\"")
                && paid.contains("\"type\":\"1\"") && paid.contains("\"price\":\"5\""));
    }

    @Test
    public void passwordRefusedByTheServerStaysOnTheCheck() {
        answers.put("couponList", NO_COUPON);
        answers.put("charging", "{\"code\":\"500\",\"msg\":\"支付密码错误\",\"data\":null}");
        UploadPayActivity screen = payQueryWithPassword();
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No result was set, so the screen still reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // A refusal opens no other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void paidQueryAsksForThePasswordAlsoWithPasswordFreePaymentOn() {
        MMKV.defaultMMKV().putString("secret_pay", "1");
        answers.put("couponList", NO_COUPON);
        answers.put("charging", "{\"code\":\"200\",\"msg\":\"支付成功\",\"data\":null}");
        // The helper fails unless the pad dialog shows with its digits, so reaching its end shows
        // that the password is asked for even with secret_pay set.
        payQueryWithPassword();

        assertTrue(sent("appointmentSave").isEmpty());
    }
}

/*
 * Opens 关于云到, taps its right icon to show the share popup, and tries two share targets. With no
 * WeChat client installed, the WeChat item dismisses the popup and toasts 请检查微信安装状态. Once a
 * package named com.tencent.mobileqq is installed in the shadow package manager, the QQ friend
 * item must lead to exactly one "Tencent" log entry starting with "shareToQQ ".
 */
package com.example.yunmeibao.yunmeibao.share;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.PopupWindow;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.mine.activity.AboutCompanyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ShareUtils' popup, opened by the share icon of 关于云到. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void weChatShareChecksTheClientFirst() {
        AboutCompanyActivity about = Robolectric.buildActivity(AboutCompanyActivity.class).setup().get();
        about.findViewById(R.id.iv_right).performClick();
        // The popup shown by the icon's click is the application's latest popup window.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.layout_weixin).performClick();
        // Idling runs anything the click posted, such as the dismissal and the toast, before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pop.isShowing());
        assertTrue(ShadowToast.showedToast("请检查微信安装状态"));
    }

    @Test
    public void qqShareGoesToTheQqClient() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering this package name in the shadow package manager is what makes a QQ client
        // count as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        AboutCompanyActivity about = Robolectric.buildActivity(AboutCompanyActivity.class).setup().get();
        about.findViewById(R.id.iv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_qq_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("Tencent");
        // Exactly one entry is required, so a share that logged twice would fail; the message
        // itself is passed along to explain any failure.
        assertEquals(1, shared.size());
        assertTrue(shared.get(0).msg, shared.get(0).msg.startsWith("shareToQQ "));
    }
}

package com.example.yunmeibao.yunmeibao.share;

import android.os.Looper;
import android.widget.PopupWindow;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.mine.activity.AboutCompanyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.layout_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pop.isShowing());
        assertTrue(ShadowToast.showedToast("请检查微信安装状态"));
    }
}

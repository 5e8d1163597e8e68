/*
 * Robolectric tests of the start screens, built on ScreenTest, which supplies app. The agreement
 * tests set up WelcomeActivity, click the dialog's buttons and check the stored flag and the next
 * activity. The delay test stores the flag first and advances the looper around the wait. The tab
 * tests store a role in MMKV, set up MainActivity and read back its fragments in order.
 */
package com.example.yunmeibao.yunmeibao;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.yunmeibao.yunmeibao.comm.activity.WelcomeActivity;
import com.example.yunmeibao.yunmeibao.find.fragment.FragmentFindNew;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver;
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeOwner;
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentMessage;
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentYidaDriver;
import com.example.yunmeibao.yunmeibao.message.fragment.FragmentYidaOwner;
import com.example.yunmeibao.yunmeibao.mine.fragment.FragmentMineNew;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
import com.example.yunmeibao.yunmeibao.utils.SharedPreferenceUtil;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: agreement on the first run, the main screen after it, and the tabs chosen by role. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ScreenTest {

    /** The start is tested on a fresh install: nothing stored (not even the harness's user), every request a 404. */
    @Before
    public void freshInstall() {
        // Runs before each test, so values stored by one test do not carry into the next.
        MMKV.defaultMMKV().clearAll();
    }

    /**
     * Only finds the agreement dialog when the flag is absent, as it is right after the clear.
     */
    private Dialog agreement() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstRunAgreementOkStoresFlagAndOpensMain() {
        Dialog dialog = agreement();
        // The content and cancel ids come from the basecode module's R, while btn_ok comes from
        // the app's R.
        TextView content = dialog.findViewById(com.example.yunmeibao.basecode.R.id.tv_content);
        assertTrue(content.getText().toString().contains("《云到用户协议》"));
        // performClick runs the listener at once, so the stored flag and the started activity can
        // be checked straight after.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("1", SharedPreferenceUtil.getInstance(app).getString("user_agreement_first", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstRunAgreementCancelCloses() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Cancel must finish the activity and leave the flag empty.
        ShadowDialog.getLatestDialog().findViewById(com.example.yunmeibao.basecode.R.id.btn_cancel).performClick();
        assertTrue(controller.get().isFinishing());
        assertEquals("", SharedPreferenceUtil.getInstance(app).getString("user_agreement_first", ""));
    }

    @Test
    public void returningUserReachesMainAfterTheDelay() {
        SharedPreferenceUtil.getInstance(app).saveString("user_agreement_first", "1");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // With no start at 2900 ms and a start by 3100 ms, the delay is bracketed between those
        // two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private List<Class<?>> tabsFor(String role) {
        // The role must be stored before MainActivity is set up so its creation reads it.
        MMKV.defaultMMKV().putString("menuRole", role);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-thread work, such as posted fragment transactions, before the
        // fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        List<Class<?>> tabs = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Keeps only the app's own fragments, in the fragment manager's order, so fragments
            // added by libraries do not shift positions.
            if (fragment.getClass().getName().startsWith("com.example.yunmeibao")) {
                tabs.add(fragment.getClass());
            }
        }
        return tabs;
    }

    @Test
    public void ownerRoleShowsTheOwnerTabs() {
        // Role "3" must give exactly five tabs, in this order.
        List<Class<?>> tabs = tabsFor("3");
        assertEquals(5, tabs.size());
        assertEquals(FragmentHomeOwner.class, tabs.get(0));
        assertEquals(FragmentYidaOwner.class, tabs.get(1));
        assertEquals(FragmentMessage.class, tabs.get(2));
        assertEquals(FragmentFindNew.class, tabs.get(3));
        assertEquals(FragmentMineNew.class, tabs.get(4));
    }

    @Test
    public void driverRoleShowsTheDriverTabs() {
        // Role "2" checks only the first two tabs.
        List<Class<?>> tabs = tabsFor("2");
        assertEquals(FragmentHomeDriver.class, tabs.get(0));
        assertEquals(FragmentYidaDriver.class, tabs.get(1));
    }
}

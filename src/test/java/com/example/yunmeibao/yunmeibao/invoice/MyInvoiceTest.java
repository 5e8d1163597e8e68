/*
 * Tests the 发票中心 screen reached from the 我的 tab, with stubbed replies for the invoice list and
 * invoice-request endpoints. logInAsOwner stores a two-order list reply, a success reply and the
 * user in MMKV before every test. openFromMine taps the menu row, checks which screen was started
 * and waits for both rows. chooseAndFill ticks both rows and fills the request dialog but leaves
 * the 确定 tap to the test. Request bodies from the inherited bodies list are parsed as JSON to
 * check the fields sent.
 */
package com.example.yunmeibao.yunmeibao.invoice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.mine.activity.MyInvoiceActivity;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发票中心 from 我的: FragmentMyInvoWait lists the orders still to invoice and requests an invoice. */
@RunWith(RobolectricTestRunner.class)
public class MyInvoiceTest extends ScreenTest {
    /**
     * LIST is requested when the screen loads and again after a successful request; MAKE is the
     * invoice request itself.
     */
    private static final String LIST = "/app/invoicingApi/invocingList";
    private static final String MAKE = "/app/invoicingApi/makeInvoicing";

    @Before
    public void logInAsOwner() {
        // Two orders, ids 11 and 12; chosenOrdersAreSentForAnInvoice expects these ids back,
        // comma-joined.
        answers.put(LIST, "{\"code\":\"200\",\"msg\":\"成功\",\"data\":["
                + "{\"id\":\"11\",\"typename\":\"运费发票\",\"create_date\":\"2026-12-01\",\"expend\":\"300.00\"},"
                + "{\"id\":\"12\",\"typename\":\"运费发票\",\"create_date\":\"2026-12-02\",\"expend\":\"450.00\"}]}");
        // The invoice endpoint signals success with code "1"; the refused test replaces it with
        // code "0".
        answers.put(MAKE, "{\"code\":\"1\",\"msg\":\"申请成功\"}");
        // user_id "7" is the userId the tests expect in both the LIST and MAKE bodies.
        MMKV.defaultMMKV().putString("menuRole", "3");
        MMKV.defaultMMKV().putString("user_id", "7");
    }


    /** Taps 发票中心 (menu item 3) on the 我的 tab and opens the screen it starts; waits for the rows. */
    private MyInvoiceActivity openFromMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        ((ViewGroup) bar.getChildAt(2)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = main.getSupportFragmentManager().findFragmentByTag("easy_navigation_4")
                .requireView().findViewById(R.id.recycle_1);
        // The menu rows bind asynchronously, so the wait for row 3 must finish before the click.
        await(() -> menu.findViewHolderForAdapterPosition(3) != null);
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Fails early if the menu row started a different screen.
        assertEquals(MyInvoiceActivity.class.getName(), next.getComponent().getClassName());
        MyInvoiceActivity screen = Robolectric.buildActivity(MyInvoiceActivity.class, next).setup().get();
        // Waiting for row 1 ensures both orders are bound before any test taps them.
        await(() -> rows(screen).findViewHolderForAdapterPosition(1) != null);
        return screen;
    }

    private RecyclerView rows(MyInvoiceActivity screen) {
        return screen.findViewById(R.id.rey_view);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Ticks both rows, taps 去开票 and fills the dialog; returns it before 确定 is tapped. */
    private Dialog chooseAndFill(MyInvoiceActivity screen) {
        for (int row = 0; row < 2; row++) {
            // Tapping a row ticks it.
            rows(screen).findViewHolderForAdapterPosition(row).itemView.performClick();
            // Advances the main looper by 20 ms after each tap, so delayed work from one tap runs
            // before the next.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // tv_num counts the ticked orders.
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.tv_num));
        screen.findViewById(R.id.bt_go).performClick();
        // The latest dialog is the one bt_go just opened. Its three fields are filled so that only
        // the 确定 tap remains.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_number)).setText("91140100MA0K");
        ((EditText) dialog.findViewById(R.id.et_address)).setText("太原市小店区1号");
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("0351-1234567");
        return dialog;
    }

    @Test
    public void chosenOrdersAreSentForAnInvoice() throws Exception {
        MyInvoiceActivity screen = openFromMine();
        // The first LIST request must carry userId 7, type "0" and page "1".
        JSONObject list = new JSONObject(bodies(LIST).get(0));
        assertEquals("7", list.getString("userId"));
        assertEquals("0", list.getString("type"));
        assertEquals("1", list.getString("page"));
        View first = rows(screen).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("运费发票", text(first, R.id.tv_orderno));
        assertEquals("2026-12-01", text(first, R.id.tv_orderdate));
        assertEquals("300.00", text(first, R.id.tv_price));

        // Tapping 去开票 with nothing ticked only shows a toast.
        screen.findViewById(R.id.bt_go).performClick();
        assertTrue(ShadowToast.showedToast("请勾选订单"));

        Dialog dialog = chooseAndFill(screen);
        // An empty list is stored before confirming, so the reload after a successful request
        // returns no orders.
        answers.put(LIST, "{\"code\":\"200\",\"msg\":\"成功\",\"data\":[]}");
        dialog.findViewById(R.id.tv_text_sure).performClick();
        // A second LIST request shows the screen reloaded after the success toast.
        await(() -> ShadowToast.showedToast("申请成功") && bodies(LIST).size() == 2);
        JSONObject sent = new JSONObject(bodies(MAKE).get(0));
        assertEquals("7", sent.getString("userId"));
        // Chosen ids are joined with commas in row order: 11 then 12.
        assertEquals("11,12", sent.getString("ids"));
        assertEquals("91140100MA0K", sent.getString("taxNumber"));
        // The body key for the address is written with a capital A as "Address", and the assertion
        // depends on that exact spelling.
        assertEquals("太原市小店区1号", sent.getString("Address"));
        assertEquals("0351-1234567", sent.getString("phone"));
        assertFalse(dialog.isShowing());
        // After the reload the list is empty and the ticked count drops back to 0.
        await(() -> ((BaseQuickAdapter<?, ?>) rows(screen).getAdapter()).getData().isEmpty() && text(screen.getWindow().getDecorView(), R.id.tv_num).equals("0"));
    }

    @Test
    public void refusedRequestKeepsTheDialogOpen() throws Exception {
        // Code "0" is a refusal; its msg must be toasted and the dialog left open.
        answers.put(MAKE, "{\"code\":\"0\",\"msg\":\"订单已申请过发票\"}");
        MyInvoiceActivity screen = openFromMine();
        Dialog dialog = chooseAndFill(screen);
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("");
        dialog.findViewById(R.id.tv_text_sure).performClick();
        assertTrue(ShadowToast.showedToast("请输入企业电话"));
        assertTrue(bodies(MAKE).isEmpty());

        ((EditText) dialog.findViewById(R.id.et_phone)).setText("0351-1234567");
        dialog.findViewById(R.id.tv_text_sure).performClick();
        await(() -> ShadowToast.showedToast("订单已申请过发票"));
        // On refusal the dialog stays open and no reload follows, so LIST was requested only once.
        assertTrue(dialog.isShowing());
        assertEquals(1, bodies(LIST).size());
    }
}

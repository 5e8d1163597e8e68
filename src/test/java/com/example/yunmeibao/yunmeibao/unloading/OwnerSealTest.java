/*
 * Opens 铅封详情 through its route, handing it a seal detail parsed from server-shaped JSON, and
 * checks its two lists. The seal list gets one row per comma-separated number in codeDec, numbered
 * from 1. Numbers found in hasQrList are drawn in blue_bg. The photo list holds only the non-empty
 * photo URLs.
 */
package com.example.yunmeibao.yunmeibao.unloading;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.OwnerSealActivity;
import com.example.yunmeibao.yunmeibao.home.moudel.OwnerSealdetailMoudel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** 铅封详情: the seal numbers (those with a QR code marked) and the seal photos of the seal info handed over. */
@RunWith(RobolectricTestRunner.class)
public class OwnerSealTest extends ScreenTest {

    @Test
    public void showsEachSealNumberMarksTheScannedOnesAndListsThePhotos() {
        // Gson builds the detail as a server reply would: three seal numbers, F002 with a QR code,
        // and two photos with picThree empty.
        OwnerSealdetailMoudel seals = new Gson().fromJson("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"seals\":{"
                + "\"codeDec\":\"F001,F002,F003\",\"picOne\":\"http://img.example/1.jpg\",\"picTwo\":\"http://img.example/2.jpg\","
                + "\"picThree\":\"\"},\"hasQrList\":[\"F002\"]}}", OwnerSealdetailMoudel.class);
        ARouter.getInstance().build("/UI/OwnerSealActivity").withSerializable("data", seals).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        OwnerSealActivity screen = Robolectric.buildActivity(OwnerSealActivity.class, intent).setup().get();
        // The rows exist only after a layout pass.
        layOut(screen);

        RecyclerView numbers = screen.findViewById(R.id.rey_view);
        assertEquals(3, numbers.getChildCount());
        TextView plain = numbers.getChildAt(0).findViewById(R.id.tv_seal);
        TextView marked = numbers.getChildAt(1).findViewById(R.id.tv_seal);
        assertEquals("F001", plain.getText().toString());
        assertEquals("F002", marked.getText().toString());
        // Row numbers start at 1, so the second row shows "2".
        assertEquals("2", ((TextView) numbers.getChildAt(1).findViewById(R.id.tv_id)).getText().toString());
        assertEquals(screen.getResources().getColor(R.color.blue_bg), marked.getCurrentTextColor());
        assertNotEquals(marked.getCurrentTextColor(), plain.getCurrentTextColor());
        // Three photo slots with picThree empty give 2 photos.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rey_view_pic)).getAdapter().getItemCount());
    }
}

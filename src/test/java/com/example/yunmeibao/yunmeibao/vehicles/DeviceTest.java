/*
 * Robolectric tests for the device-management flow. Tapping a car's device button posts the plate
 * to getDeviceInfo, and the flag in the reply picks either ShebeiManagerActivity or
 * VedioManagerActivity; each test then builds that screen from the captured intent. Each test
 * registers its canned replies in answers before building any screen, since the screens send
 * requests during setup. bodies then reads back what was posted, so an index such as get(1) counts
 * calls across screens within one test. The GPS screen repeats the lookup and can reboot the
 * device, the video screen hands a live-stream URL to the player, and a non-200 lookup leaves the
 * GPS screen on its empty view.
 */
package com.example.yunmeibao.yunmeibao.vehicles;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.car.activity.CarListActivity;
import com.example.yunmeibao.yunmeibao.home.activity.NowVideoViewActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.ShebeiManagerActivity;
import com.example.yunmeibao.yunmeibao.mine.activity.VedioManagerActivity;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 设备管理: the GPS tracker's info and reboot, the video device's live stream, and a failed lookup. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends ScreenTest {

    @Before
    public void signIn() {
        // Stored before each test so every screen finds a signed-in user id in the default MMKV
        // store.
        MMKV.defaultMMKV().putString("user_id", "u1");
    }


    private static String text(Activity a, int id) {
        // Casts to TextView, so passing the id of another kind of view throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 设备 on the car list's only row, as the driver taps it: the screen the device lookup picks. */
    private Intent deviceScreenFromTheCarList(String deviceJson) throws Exception {
        // Both replies must be in place before the activity is built, because the car list
        // requests selectSJ during setup; its single row is the one tapped below.
        answers.put("/selectSJ", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"userList\":[{\"id\":\"c1\",\"platenum\":\"晋A12345\"}]}}");
        answers.put("/app/gps/getDeviceInfo", deviceJson);
        CarListActivity cars = Robolectric.buildActivity(CarListActivity.class).setup().get();
        RecyclerView list = cars.findViewById(R.id.rey_view);
        // Rows are bound only after the list reply is handled, so the test polls until position 0
        // has a holder; clicking earlier would dereference null.
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_shebei).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity call below still returns
        // it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Index 0 is the car list's own lookup; the GPS test later reads index 1, which is the
        // repeat sent by the device screen.
        assertEquals("{\"platenum\":\"晋A12345\"}", bodies("/getDeviceInfo").get(0));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("晋A12345", next.getStringExtra("platenum"));
        return next;
    }

    @Test
    public void gpsTrackerFromTheCarListShowsItsInfoAndReboots() throws Exception {
        // Registered before the device screen opens; the path ends in d7, the id from the
        // getDeviceInfo reply, so the reboot request reuses that id.
        answers.put("/msgSendApi/reboot/d7", "{\"code\":\"200\",\"msg\":\"重启指令已发送\"}");
        Intent next = deviceScreenFromTheCarList("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"flag\":\"0\",\"id\":\"d7\","
                + "\"imei\":\"860000000000001\",\"name\":\"北斗终端\",\"expireTime\":\"2027-06-30\",\"address\":\"太原市小店区\"}}");
        // flag 0 in the lookup reply routes to ShebeiManagerActivity, while the video test shows
        // flag 1 routing to VedioManagerActivity.
        assertEquals(ShebeiManagerActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent so that it carries the platenum extra, which this screen
        // posts to getDeviceInfo again.
        ShebeiManagerActivity a = Robolectric.buildActivity(ShebeiManagerActivity.class, next).setup().get();
        // sl_main is visible from the start: wait for the answer's text
        await(() -> "860000000000001".equals(text(a, R.id.tv_1)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sl_main).getVisibility());
        assertEquals("{\"platenum\":\"晋A12345\"}", bodies("/getDeviceInfo").get(1));
        assertEquals("2027-06-30", text(a, R.id.tv_6));
        assertEquals(View.GONE, a.findViewById(R.id.ll_empty).getVisibility());

        a.findViewById(R.id.btn_shebei).performClick();
        // The toast text is the msg of the reboot reply, so seeing it proves the reply was
        // handled; the next line checks that exactly one reboot request went out.
        await(() -> "重启指令已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, bodies("http://203.0.113.10:10002/msgSendApi/reboot/d7").size());
    }

    @Test
    public void videoDeviceFromTheCarListStartsTheLiveStreamInThePlayer() throws Exception {
        // The assertions below show the player receiving the fifth element of data; the first four
        // are only filler.
        answers.put("/sky/realTime/startRealtimePlay?channelNo=1&streamType=1&clientId=DEV1",
                "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[\"a\",\"b\",\"c\",\"d\",\"http://video.example/live/DEV1.flv\"]}");
        Intent open = deviceScreenFromTheCarList("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"flag\":\"1\",\"deviceNum\":\"DEV1\",\"status\":\"1\"}}");
        assertEquals(VedioManagerActivity.class.getName(), open.getComponent().getClassName());
        VedioManagerActivity a = Robolectric.buildActivity(VedioManagerActivity.class, open).setup().get();
        // tv_5 turning to 在线 reflects status 1 in the lookup reply and also marks that the
        // screen's own request has been answered.
        await(() -> "在线".equals(text(a, R.id.tv_5)));
        assertEquals("DEV1", text(a, R.id.tv_1));

        // Sends the realtime-play request for DEV1; the URL from its reply becomes the url extra
        // of the next started activity.
        a.findViewById(R.id.btn_shebei).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("http://video.example/live/DEV1.flv", next.getStringExtra("url"));
        NowVideoViewActivity video = Robolectric.buildActivity(NowVideoViewActivity.class, next).setup().get();
        // Reading the player's current media item checks that NowVideoViewActivity passed the url
        // extra to ExoPlayer, not just that the extra arrived.
        Player player = ((com.google.android.exoplayer2.ui.PlayerView) video.findViewById(R.id.player_view)).getPlayer();
        assertEquals("http://video.example/live/DEV1.flv", player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void failedDeviceLookupShowsTheEmptyView() throws Exception {
        // Any code other than 200 counts as a failed lookup here; the msg text is never asserted.
        answers.put("/app/gps/getDeviceInfo", "{\"code\":\"500\",\"msg\":\"未绑定设备\"}");
        // Opened directly with a plate extra, without the car list, because only the device
        // screen's handling of the failed reply is under test.
        Intent open = new Intent(app, ShebeiManagerActivity.class).putExtra("platenum", "晋A12345");
        ShebeiManagerActivity a = Robolectric.buildActivity(ShebeiManagerActivity.class, open).setup().get();
        // sl_main starts out visible, as the GPS test shows, so its switch to GONE marks the
        // moment the reply was handled.
        await(() -> a.findViewById(R.id.sl_main).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty).getVisibility());
    }
}

/*
 * Drives the app's push receivers with broadcasts inside Robolectric and checks their effects. A
 * JPush "opened" broadcast with extra_key 10001 starts the goods detail screen with value, type
 * and alert, and an unknown key starts nothing. A "received" broadcast with key 56 is spoken
 * through text-to-speech, and a CIM message is posted as notification 1 and spoken. Each test
 * sends its broadcast, then idles the main looper so the receivers run before the assertions.
 * TtsManager.INSTANCE is shut down around every test so no speech engine carries over between
 * tests.
 */
package com.example.yunmeibao.yunmeibao.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.message.activity.SourceOfGoodDriverDetailActivity;
import com.example.yunmeibao.yunmeibao.unloading.ScreenTest;
import com.example.yunmeibao.yunmeibao.utils.TtsManager;
import com.farsunset.cim.sdk.android.CIMEventBroadcastReceiver;
import com.farsunset.cim.sdk.android.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** JPush broadcasts reach MyReceiver and CIM pushes reach CIMPushMessageReceiver through the manifest's receivers. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest extends ScreenTest {

    @Before
    public void shutTts() {
        // TtsManager is a shared singleton, so each test starts with its engine shut down.
        TtsManager.INSTANCE.shutdown();
    }

    @After
    public void shutTtsAgain() {
        TtsManager.INSTANCE.shutdown();
    }

    /** A JPush broadcast as the SDK sends it to this package (Robolectric's manifest receivers match actions only). */
    private void jpush(String action, String extraJson, String alert) {
        // EXTRA_EXTRA carries the JSON whose extra_key the receiver branches on and whose
        // extra_value it passes on, and EXTRA_ALERT is the notification text.
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extraJson);
        intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        app.sendBroadcast(intent);
        // Broadcasts are delivered through the main looper, so idling it runs the receiver before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openedNotificationWithKey10001OpensTheGoodsDetail() {
        // With key 10001 and value 77, the detail screen must get value "77", type "10001" and the
        // alert "新货源" as msg.
        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"extra_key\":\"10001\",\"extra_value\":\"77\"}", "新货源");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SourceOfGoodDriverDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("value"));
        assertEquals("10001", next.getStringExtra("type"));
        assertEquals("新货源", next.getStringExtra("msg"));
    }

    @Test
    public void openedNotificationWithUnknownKeyOpensNoScreen() {
        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"extra_key\":\"99\",\"extra_value\":\"1\"}", "x");
        // getNextStartedActivity returns null when nothing was started, so key 99 must open no
        // screen at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void receivedNotificationWithKey56SpeaksTheValue() {
        // MainActivity is set up before the broadcast; the spoken text is then read from the last
        // TextToSpeech instance created.
        Robolectric.buildActivity(MainActivity.class).setup();
        jpush(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"extra_key\":\"56\",\"extra_value\":\"请晋A12345入厂\"}", "叫号");
        assertEquals("请晋A12345入厂", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void cimMessagePostsANotificationAndMainSpeaksIt() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Message message = new Message();
        message.setTitle("排队通知");
        message.setContent("请到2号磅");
        app.sendBroadcast(new Intent(CIMEventBroadcastReceiver.ACTION_MESSAGE_RECEIVED)
                .setPackage(app.getPackageName()).putExtra("message", message));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver is expected to post under id 1; getNotification gives null for an unused
        // id, which the assertNotNull catches.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals("排队通知", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("请到2号磅", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content appears both as the notification text and as the spoken text, while the
        // title appears only in the notification.
        assertEquals("请到2号磅", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}

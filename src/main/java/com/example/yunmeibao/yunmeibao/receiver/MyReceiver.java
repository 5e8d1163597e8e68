/*
 * Handles JPush broadcasts. The intent's extras are read once, and the custom extra JSON is parsed
 * for extra_key and extra_value. The intent action then selects what happens. A received
 * notification with key 56 plays a ringtone and speaks the value aloud. An opened notification
 * routes by key to an ARouter path, carrying the alert text, key and value, or brings the app's
 * task to the front when the key is unknown. Custom messages and registration ids are only logged.
 * On Android 8.0 and later, every broadcast also creates or refreshes a high-importance channel
 * named after the app.
 */
package com.example.yunmeibao.yunmeibao.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.utils.RingtonePlayer;
import com.example.yunmeibao.yunmeibao.utils.TtsManager;
import com.example.yunmeibao.yunmeibao.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

public class MyReceiver extends BroadcastReceiver {
    public static final String ntcNum = "Notice_num";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String type = bundle.getString(JPushInterface.EXTRA_EXTRA);//获取用户添加的自定义数据
        // Stays empty unless the JSON parsed below contains extra_value.
        String value = "";//获取值
        String extra_value = bundle.getString(JPushInterface.EXTRA_ALERT);//获取推送消息内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("DDZTAG", "8.0处理了");
            //8.0以上的版本处理了Push渠道
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The package name serves as the channel id, so every broadcast refers to the same
            // single channel.
            String channelId = context.getPackageName();
            String channelName = context.getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            //设置渠道指示灯
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            //设置渠道通知出现时的震动
            channel.enableVibration(true);
            //设置可外露的通知渠道
            channel.setShowBadge(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //创建渠道
            notificationManager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(context, channelId);
            String text = bundle.getString(JPushInterface.EXTRA_ALERT);
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("消息的title")
                    .setContentText(text);
            builder.setAutoCancel(true);
        }

        // An empty key falls into the default branches below: no sound on receipt, and only a
        // bring-to-front on open.
        String key = "";

        try {
            // If type is null or not valid JSON, the constructor throws and key and value both
            // stay empty. optString returns an empty string for a missing extra_key, but getString
            // throws for a missing extra_value after key is already set. For example,
            // {"extra_key":"56"} gives key "56" and value "", so the ringtone plays and an empty
            // string is spoken.
            JSONObject json = new JSONObject(type);
            key = json.optString("extra_key");
            value = json.getString("extra_value");
            Utils.mError("极光extra_key:" + key);
            Utils.mError("极光extra_key:" + value);
        } catch (Exception e) {
        }

        // Each broadcast takes exactly one branch by action, so the same key acts differently
        // depending on whether the notification was received or opened.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            //不做处理
            Utils.mError("不做处理:" + intent.getAction());
            Log.e("DDZTAG", "不做处理" + intent.getAction());
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //自定义消息，不保存
            Utils.mError("收到了自定义消息。消息内容是:" + intent.getExtras().getString(JPushInterface.EXTRA_MESSAGE));
            userCustomNotice(context, key, value);
            Log.e("DDZTAG", "收到了自定义消息。消息内容是:");

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //极光用户收到广播
            Utils.mError("用户收到通知");
            //收到通知时的提示音与语音播报
            userReceivedNotice(context, key, value);
            Log.e("DDZTAG", "用户收到通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // 用户点击打开

            Utils.mError("极光用户点击打开了通知");
            Log.e("DDZTAG", "极光用户点击打开了通知");
            //点击通知跳转页面
            userClickNotice(context, key, value, extra_value);
        } else {
            Utils.mError("Unhandled intent:" + intent.getAction());
        }

    }

    /**
     * key is never null here: it starts as an empty string and optString returns a non-null
     * string, so the string switch cannot throw.
     */
    private void userCustomNotice(Context context, String key, String value) {
        //自定义推送消息，不做处理
        switch (key) {
            case "27":
                break;

        }
    }

    private void userReceivedNotice(Context context, String key, String value) {
        //用户收到通知
        switch (key) {
            case "56":
                // The ringtone and speech start together. QUEUE_FLUSH drops any speech still
                // queued, so a newer notification cuts off the previous announcement.
                RingtonePlayer.playRingtone(context);
                TtsManager.speak(value, TextToSpeech.QUEUE_FLUSH);
                break;
            default:
                break;
        }
    }

    private void userClickNotice(Context context, String key, String value, String extra_value) {
        Map<String, String> map = new HashMap<>();
        // Keys 48, 49, 50, 52, 54 and 10001 each open a fixed ARouter path. Any other key,
        // including the empty one left by a failed parse, goes to default.
        switch (key) {
            case "48":
                allStartActivity("/UI/SubscribeDetailActivity", key, value, extra_value);
                Utils.mError("极光这是订阅推送提示！");
                break;
            case "49":
                allStartActivity("/UI/KouDunActivity", key, value, extra_value);
                Utils.mError("极光这是订阅推送扣吨提示！");
                break;
            case "50":
                //（购买货主vip的时候发的）跳转到卡包
                allStartActivity("/UI/CardTagActivity", key, value, extra_value);
                Utils.mError("（购买货主vip的时候发的）跳转到卡包");
                break;
            case "52":
                //个人主页
                allStartActivity("/UI/PersonalHomepageActivity", key, value, extra_value);
                Utils.mError("个人主页认证");
                break;
            case "54":
                //网络货运司机结算列表
                allStartActivity("/UI/DriverInvoiceActivity", key, value, extra_value);
                Utils.mError("网络货运司机结算列表");
                break;
            case "10001":
                //货源详情
                allStartActivity("/UI/SourceOfGoodDriverDetailActivity", key, value, extra_value);
                Utils.mError("货源详情");
                break;
            default:
                // An unknown key only brings an existing task forward. If no running task belongs
                // to this package, nothing opens.
                setTopApp(context);
                Log.e("DDZTAG", "极光用户点击打开了首页");
                Utils.mError("极光信息有误！");
                //暂无和没有信息的都跳转到首页
                break;

        }
    }

    private void allStartActivity(String mainPager, String key, String value, String extra_value) {
        // The target page receives the alert text as msg, the key as type and the parsed
        // extra_value as value.
        ARouter.getInstance().build(mainPager).withString("msg", extra_value).withString("type", key).withString("value", value).navigation();
    }

    public static void setTopApp(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks, and on recent Android versions getRunningTasks returns only
        // the caller's own tasks. The first task whose top activity belongs to this package is
        // moved to the front.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                am.moveTaskToFront(info.id, 0);
                return;
            }
        }
    }

}

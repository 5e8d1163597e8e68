/*
 * Turns each incoming CIM push message into two effects. Registered CIM listeners are notified
 * first. Then a status-bar notification is posted whose title and text come from the message and
 * whose tap opens MainActivity. The notification uses the channel "CHANNEL_ID", which is created
 * on Android 8.0 and later before every post.
 */
package com.example.yunmeibao.yunmeibao.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.example.yunmeibao.yunmeibao.MainActivity;
import com.example.yunmeibao.yunmeibao.R;
import com.farsunset.cim.sdk.android.CIMEventBroadcastReceiver;
import com.farsunset.cim.sdk.android.CIMListenerManager;
import com.farsunset.cim.sdk.android.model.Message;

public final class CIMPushMessageReceiver extends CIMEventBroadcastReceiver {
    @Override
    public void onMessageReceived(Message messageModel, Intent originIntent) {
        // Listeners get the message before the notification is built, so they are already notified
        // even if building or posting the notification fails.
        CIMListenerManager.notifyOnMessageReceived(messageModel);
        showMessageNotification(messageModel);
    }

    private void showMessageNotification(Message messageModel) {
        // 创建通知渠道（Android 8.0+）
        createNotificationChannel();

        Intent resultIntent = new Intent(context, MainActivity.class);
        // 更新已有的 PendingIntent，并设为不可变
        PendingIntent piResultIntent = PendingIntent.getActivity(
                context,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 构建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CHANNEL_ID")
                .setContentTitle(messageModel.getTitle())
                .setContentText(messageModel.getContent())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(piResultIntent)
                .setAutoCancel(true)
                .setVibrate(new long[]{0, 1000, 500, 1000}); // 添加震动模式
        // The id is fixed at 1, so each new message replaces the notification already shown
        // instead of adding another. The vibration pattern above alternates off and on durations
        // in milliseconds: start at once, buzz 1000, pause 500, buzz 1000.
        notifyMgr.notify(1, builder.build());
    }

    /**
     * 创建通知渠道（Android 8.0+）
     */
    private void createNotificationChannel() {
        // Channels exist only from API 26. On older versions the notification is posted without
        // one, and NotificationCompat ignores the channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "CHANNEL_ID",
                    "云到",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setDescription("消息通知");
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Re-creating an existing channel does not reset settings the user has changed, so
            // calls for later messages only refresh the name and description.
            notificationManager.createNotificationChannel(channel);
        }
    }
}

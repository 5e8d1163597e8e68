package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Plays the system notification sound for incoming messages. A new call stops a sound that is
 * still playing.
 */
public class RingtonePlayer {
    private static Ringtone ringtone;

    private RingtonePlayer() {
    }

    public static synchronized void playRingtone(Context context) {
        if (context == null) {
            return;
        }
        // Stopping the previous sound keeps two notification sounds from overlapping.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The application context keeps this static field from holding an activity. getRingtone
        // can return null, which is why the next line checks for it.
        ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }
}

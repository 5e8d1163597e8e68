// Stand-in for the CIM push client SDK (not served here): only the members this app calls.
package com.farsunset.cim.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.farsunset.cim.sdk.android.model.Message;

/**
 * Base for the app's push receiver. A broadcast with action ACTION_MESSAGE_RECEIVED carrying a
 * Message under the extra "message" is passed to onMessageReceived; context is the receiving
 * Context, set before that call.
 */
public abstract class CIMEventBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_RECEIVED = "com.farsunset.cim.MESSAGE_RECEIVED";

    protected Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (intent != null && ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Object message = intent.getSerializableExtra("message");
            if (message instanceof Message) {
                onMessageReceived((Message) message, intent);
            }
        }
    }

    public abstract void onMessageReceived(Message message, Intent intent);
}

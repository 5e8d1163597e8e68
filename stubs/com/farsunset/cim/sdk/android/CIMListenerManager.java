// Stand-in for the CIM push client SDK (not served here): only the members this app calls.
package com.farsunset.cim.sdk.android;

import com.farsunset.cim.sdk.android.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps the registered listeners and hands each message to them, highest dispatch order first. */
public class CIMListenerManager {
    private static final List<CIMEventListener> LISTENERS = new ArrayList<>();

    private CIMListenerManager() {
    }

    public static synchronized void registerMessageListener(CIMEventListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
            Collections.sort(LISTENERS, (a, b) -> Integer.compare(b.getEventDispatchOrder(), a.getEventDispatchOrder()));
        }
    }

    public static synchronized void removeMessageListener(CIMEventListener listener) {
        LISTENERS.remove(listener);
    }

    public static void notifyOnMessageReceived(Message message) {
        List<CIMEventListener> listeners;
        synchronized (CIMListenerManager.class) {
            listeners = new ArrayList<>(LISTENERS);
        }
        for (CIMEventListener listener : listeners) {
            listener.onMessageReceived(message);
        }
    }
}

// Stand-in for the CIM push client SDK (not served here): only the members this app calls.
package com.farsunset.cim.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * The push server cannot be had here, so no socket is ever opened: connect and bind only record
 * the address and account, and destroy forgets them. No connection event is reported.
 */
public class CIMPushManager {
    private static final String TAG = "CIMPushManager";
    private static String host;
    private static int port;
    private static String account;

    private CIMPushManager() {
    }

    public static synchronized void connect(Context context, String host, int port) {
        CIMPushManager.host = host;
        CIMPushManager.port = port;
        Log.i(TAG, "connect " + host + ":" + port + " recorded; no push server in this build");
    }

    public static synchronized void bind(Context context, String account) {
        CIMPushManager.account = account;
        Log.i(TAG, "bind " + account + " recorded");
    }

    public static synchronized void destroy(Context context) {
        host = null;
        port = 0;
        account = null;
        Log.i(TAG, "destroy");
    }
}

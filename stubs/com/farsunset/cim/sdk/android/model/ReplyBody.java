// Stand-in for the CIM push client SDK (not served here): only the members this app calls.
package com.farsunset.cim.sdk.android.model;

import java.io.Serializable;

/** The server's reply to a request; key names the request (e.g. "client_bind"). */
public class ReplyBody implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

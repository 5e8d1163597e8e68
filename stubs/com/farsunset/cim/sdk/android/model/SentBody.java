// Stand-in for the CIM push client SDK (not served here): only the members this app calls.
package com.farsunset.cim.sdk.android.model;

import java.io.Serializable;

/** A request sent to the server. The app only receives it in a callback and reads nothing. */
public class SentBody implements Serializable {
    private static final long serialVersionUID = 1L;
}

// Stand-in for the AgentWeb library (not served here): only the members this app calls.
package com.just.agentweb;

import android.webkit.WebView;

/** Gives access to the WebView an AgentWeb created. */
public interface WebCreator {
    WebView getWebView();
}

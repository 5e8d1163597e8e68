// Stand-in for the AgentWeb library (not served here): only the members this app calls.
package com.just.agentweb;

/** Passes the screen's lifecycle on to the WebView. */
public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}

// Stand-in for the AgentWeb library (not served here): only the members this app calls.
package com.just.agentweb;

/** An AgentWeb whose WebView exists but has loaded nothing yet. */
public class PreAgentWeb {
    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /** Applies the settings and JavaScript interfaces to the WebView. */
    public PreAgentWeb ready() {
        if (!ready) {
            ready = true;
            agentWeb.prepare();
        }
        return this;
    }

    /** Loads url in the WebView. */
    public AgentWeb go(String url) {
        ready();
        agentWeb.getWebCreator().getWebView().loadUrl(url);
        return agentWeb;
    }
}

// Stand-in for AgentWeb: a built AgentWeb whose page is not yet loaded.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb mAgentWeb;
    private boolean mReady;

    PreAgentWeb(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    /** Puts the WebView into its parent and applies settings and clients (once). */
    public PreAgentWeb ready() {
        if (!mReady) {
            mAgentWeb.ready();
            mReady = true;
        }
        return this;
    }

    public AgentWeb go(String url) {
        ready();
        mAgentWeb.getWebCreator().getWebView().loadUrl(url);
        return mAgentWeb;
    }
}

// Stand-in for AgentWeb: base settings class; writes common WebView defaults and learns its AgentWeb.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings<WebSettings> {
    private WebSettings mWebSettings;
    protected AgentWeb mAgentWeb;

    final void bindAgentWeb(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
        bindAgentWebSupport(agentWeb);
    }

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setTextZoom(100);
        // The cache mode is fixed here, while the library picks LOAD_DEFAULT only when a network
        // is connected and LOAD_CACHE_ELSE_NETWORK otherwise.
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return mWebSettings;
    }
}

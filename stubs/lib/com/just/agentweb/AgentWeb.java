// Stand-in for AgentWeb: builds a WebView into a given parent, applies settings and clients, loads a page, goes back.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class AgentWeb {
    private final AgentBuilder mBuilder;
    private final WebView mWebView;

    private AgentWeb(AgentBuilder builder) {
        mBuilder = builder;
        mWebView = new WebView(builder.activity);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    void ready() {
        Activity activity = mBuilder.activity;
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar bar = null;
        if (mBuilder.indicator) {
            bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setProgressTintList(ColorStateList.valueOf(mBuilder.indicatorColor));
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        if (mBuilder.layoutParams != null) {
            mBuilder.parent.addView(frame, mBuilder.layoutParams);
        } else {
            mBuilder.parent.addView(frame);
        }
        IAgentWebSettings settings = mBuilder.settings != null ? mBuilder.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(mWebView);
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWeb(this);
        }
        mWebView.setWebViewClient(mBuilder.webViewClient != null ? mBuilder.webViewClient : new WebViewClient());
        // Without the indicator, the page's own chrome client is installed as given, even when it
        // is null. The library always installs its own chrome client and passes calls on to the
        // page's client.
        mWebView.setWebChromeClient(bar == null ? mBuilder.webChromeClient : new ProgressChromeClient(bar, mBuilder.webChromeClient));
    }

    public WebCreator getWebCreator() {
        return () -> mWebView;
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** Shows load progress on the indicator and passes progress and title on to the page's own client. */
    private static final class ProgressChromeClient extends WebChromeClient {
        private final ProgressBar bar;
        private final WebChromeClient next;

        ProgressChromeClient(ProgressBar bar, WebChromeClient next) {
            this.bar = bar;
            this.next = next;
        }

        /**
         * Only progress, title and icon calls reach the page's client here. Its other callbacks,
         * such as JavaScript dialogs and file choosing, fall back to WebChromeClient defaults,
         * unlike the library, which forwards them.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            bar.setProgress(newProgress);
            bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            if (next != null) next.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (next != null) next.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (next != null) next.onReceivedIcon(view, icon);
        }
    }

    public static final class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        boolean indicator;
        int indicatorColor = 0xFF1AAD19;
        WebViewClient webViewClient;
        WebChromeClient webChromeClient;
        IAgentWebSettings settings;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return new IndicatorBuilder(this);
        }
    }

    public static final class IndicatorBuilder {
        private final AgentBuilder mBuilder;

        IndicatorBuilder(AgentBuilder builder) {
            mBuilder = builder;
        }

        public CommonBuilder useDefaultIndicator() {
            mBuilder.indicator = true;
            return new CommonBuilder(mBuilder);
        }
    }

    public static final class CommonBuilder {
        private final AgentBuilder mBuilder;

        CommonBuilder(AgentBuilder builder) {
            mBuilder = builder;
        }

        /** Takes any android.webkit.WebViewClient (the library's own client type is one). */
        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            mBuilder.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mBuilder.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            mBuilder.settings = settings;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(mBuilder));
        }
    }
}

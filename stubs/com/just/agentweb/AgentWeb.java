// Stand-in for the AgentWeb library (not served here): only the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A real android.webkit.WebView put into the parent given to the builder, with an optional thin
 * progress bar on top and an optional error layout shown in place of the page when the main page
 * fails to load (a click on it, or on its clickable view, reloads).
 */
public final class AgentWeb {
    private final Activity activity;
    private final ViewGroup parent;
    private final FrameLayout frame;
    private final WebView webView;
    private final ProgressBar indicator;
    private final WebChromeClient chromeClient;
    private final IAgentWebSettings<?> settings;
    private final Map<String, Object> javascriptInterfaces;
    private final int errorLayoutId;
    private final int errorClickId;
    private View errorView;

    private AgentWeb(AgentBuilder builder) {
        activity = builder.activity;
        parent = builder.parent;
        chromeClient = builder.chromeClient;
        settings = builder.settings;
        javascriptInterfaces = builder.javascriptInterfaces;
        errorLayoutId = builder.errorLayoutId;
        errorClickId = builder.errorClickId;

        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.useIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setVisibility(View.GONE);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density + 0.5f);
            frame.addView(indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            indicator = null;
        }
        if (parent != null) {
            if (builder.layoutParams != null) {
                parent.addView(frame, builder.layoutParams);
            } else {
                parent.addView(frame);
            }
        }
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onDestroy() {
                webView.stopLoading();
                if (frame.getParent() instanceof ViewGroup) {
                    ((ViewGroup) frame.getParent()).removeView(frame);
                }
                webView.removeAllViews();
                webView.destroy();
            }
        };
    }

    /** Applies settings, clients and JavaScript interfaces; called once through PreAgentWeb. */
    @SuppressWarnings("JavascriptInterface")
    void prepare() {
        IAgentWebSettings<?> applied = settings != null ? settings : new DefaultSettings();
        applied.toSetting(webView);
        if (applied instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) applied).bindAgentWebSupport(this);
        }
        for (Map.Entry<String, Object> entry : javascriptInterfaces.entrySet()) {
            webView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }
        WebChromeClient chrome = chromeClient;
        if (chrome == null && indicator != null) {
            chrome = new WebChromeClient();
        }
        if (chrome != null) {
            chrome.indicator = indicator;
            webView.setWebChromeClient(chrome);
        }
        webView.setWebViewClient(new ErrorAwareClient());
    }

    private void showError() {
        // With no error layout set, nothing is shown on a failed load; AgentWeb itself falls back
        // to its own built-in error page.
        if (errorLayoutId == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayoutId, frame, false);
            View clickView = errorClickId != -1 && errorClickId != 0 ? errorView.findViewById(errorClickId) : null;
            (clickView != null ? clickView : errorView).setOnClickListener(v -> {
                hideError();
                webView.reload();
            });
            frame.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private final class ErrorAwareClient extends WebViewClient {
        private boolean failed;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            failed = false;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request == null || request.isForMainFrame()) {
                failed = true;
                showError();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!failed) {
                hideError();
            }
        }
    }

    private static final class DefaultSettings extends AbsAgentWebSettings {
        @Override
        protected void bindAgentWebSupport(AgentWeb agentWeb) {
        }
    }

    /** Collects the parent, indicator, clients, settings and error view, then creates the AgentWeb. */
    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private WebChromeClient chromeClient;
        private IAgentWebSettings<?> settings;
        private final Map<String, Object> javascriptInterfaces = new LinkedHashMap<>();
        private int errorLayoutId;
        private int errorClickId = -1;

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            useIndicator = true;
            return this;
        }

        public AgentBuilder addJavascriptInterface(String name, Object object) {
            javascriptInterfaces.put(name, object);
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            chromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings<?> agentWebSettings) {
            settings = agentWebSettings;
            return this;
        }

        /** layoutId is shown when the main page fails; clickId (-1 for the whole view) reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutId, int clickId) {
            errorLayoutId = layoutId;
            errorClickId = clickId;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}

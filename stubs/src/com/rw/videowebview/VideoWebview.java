// Replacement for the VideoWebview library (not served by our registries): a view that holds a real WebView.
package com.rw.videowebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class VideoWebview extends FrameLayout {
    private WebView webView;

    public VideoWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView);
    }
    public WebView getWebView() {
        return webView;
    }
    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }
}

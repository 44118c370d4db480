/*
 * Success listener for the privacy-policy page request: it loads the returned HTML into the
 * screen's WebView and makes that WebView the content view.
 */
package app.ui;

import com.android.volley.Response;
import com.drabelor.predictbabyfacesix.PrivacyPolicy;

/**
 * Success listener of the privacy-policy request (kind 4): shows the received page.
 */
public final class PrivacyPageListener implements Response.Listener<String> {
    public final PrivacyPolicy activity;

    public PrivacyPageListener(int kind, PrivacyPolicy activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String html) {
        // With a null base URL, relative links in the page have no site to resolve against.
        this.activity.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        this.activity.setContentView(this.activity.webView);
    }
}

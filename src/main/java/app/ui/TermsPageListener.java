/*
 * Receives the terms-of-use page text from a Volley string request and shows it in the activity's
 * WebView. The activity's content switches to that view only once the page has arrived.
 */
package app.ui;

import com.android.volley.Response;
import com.drabelor.predictbabyfacesix.TermsOfUse;

/**
 * Success listener of the terms-of-use request: shows the received page.
 */
public final class TermsPageListener implements Response.Listener<String> {
    public final TermsOfUse activity;

    public TermsPageListener(TermsOfUse activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String html) {
        this.activity.webViewTermsOfUse.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        this.activity.setContentView(this.activity.webViewTermsOfUse);
    }
}

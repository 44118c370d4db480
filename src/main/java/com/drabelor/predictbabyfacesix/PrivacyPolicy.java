/*
 * Fetches the privacy policy with a Volley string request and passes the response to
 * PrivacyPageListener, or a failure to PrivacyPageErrorListener. The WebView set up here is
 * destroyed with the activity.
 */
package com.drabelor.predictbabyfacesix;

import com.android.volley.toolbox.StringRequest;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.toolbox.Volley;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.PrivacyPageErrorListener;
import app.ui.PrivacyPageListener;

public class PrivacyPolicy extends AppCompatActivity {
    public WebView webView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Text zoom is a percentage, so page text renders at 67% of normal size.
        webView.getSettings().setTextZoom(67);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());

        Volley.newRequestQueue(this).add(new StringRequest("https://policy-host.example/privacy_policy/",
                new PrivacyPageListener(4, this), new PrivacyPageErrorListener(this)));
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The field is null if onCreate never reached the WebView creation.
        if (webView != null)
            webView.destroy();
    }
}

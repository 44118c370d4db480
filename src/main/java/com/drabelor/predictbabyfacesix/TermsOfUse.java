/*
 * Builds a WebView with JavaScript enabled and reduced text zoom, then fetches the terms page as
 * text through a Volley string request. TermsPageListener receives the response and CallbackRouter
 * with code 5 the errors. The WebView is destroyed with the activity.
 */
package com.drabelor.predictbabyfacesix;

import com.android.volley.toolbox.StringRequest;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.toolbox.Volley;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.CallbackRouter;

import app.ui.TermsPageListener;

public class TermsOfUse extends AppCompatActivity {

    public WebView webViewTermsOfUse;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webViewTermsOfUse = new WebView(this);

        webViewTermsOfUse.getSettings().setJavaScriptEnabled(true);

        // Text renders at 67% of the WebView's default size.
        webViewTermsOfUse.getSettings().setTextZoom(67);

        WebViewClient webViewClient = new WebViewClient();
        webViewTermsOfUse.setWebViewClient(webViewClient);

        //Request the terms of use text
        Volley.newRequestQueue(TermsOfUse.this).add(new StringRequest(
                "https://terms.example/terms_of_use/",
                new TermsPageListener(TermsOfUse.this),//callback to update UI
                new CallbackRouter(5, this)//error
        ));

    }//End onCreate

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The null check guards destroy() should onCreate not have reached the WebView's creation.
        if(webViewTermsOfUse != null)
            webViewTermsOfUse.destroy();

    }
}//End class

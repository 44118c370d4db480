package com.drabelor.predictbabyfacesix;

import requests.TextRequest;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import network.RequestQueueProvider;

import e.n_2;

import app.listeners.CallbackRouter;

import products.ProductQueryBuilder;

/**
 * Builds a WebView and requests the terms text. The success callback receives this activity.
 */
public class TermsOfUse extends n_2 {

    public WebView webViewTermsOfUse;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webViewTermsOfUse = new WebView(this);

        webViewTermsOfUse.getSettings().setJavaScriptEnabled(true);

        // Renders text at 67% of the default size.
        webViewTermsOfUse.getSettings().setTextZoom(67);

        // A default WebViewClient keeps link navigation inside this WebView instead of opening a
        // browser.
        WebViewClient webViewClient = new WebViewClient();
        webViewTermsOfUse.setWebViewClient(webViewClient);

        //Request the terms of use text
        RequestQueueProvider.get(TermsOfUse.this).add(new TextRequest(
                "https://terms.example/terms_of_use/",
                new ProductQueryBuilder(TermsOfUse.this),//callback to update UI
                new CallbackRouter(5, this)//error
        ));

    }//End onCreate

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The WebView is destroyed so it releases its resources with the activity.
        if(webViewTermsOfUse != null)
            webViewTermsOfUse.destroy();

    }
}//End class

/*
 * Shows a screen telling the user that subscriptions are managed through Google Play, with a
 * tappable link to the Play subscriptions page, and wires the back image to a BackButtonListener.
 */
package com.drabelor.predictbabyfacesix;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.BackButtonListener;

public class CancelSubscription extends AppCompatActivity {


    public TextView subscriptionInfoText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_subscription);

        subscriptionInfoText = findViewById(R.id.textViewCancelSubscription);
        subscriptionInfoText.setClickable(true);
        // Without LinkMovementMethod the anchor span would render but not respond to taps.
        subscriptionInfoText.setMovementMethod(LinkMovementMethod.getInstance());
        String googleTOS = "Your subscriptions are managed by Google Play. You can directly cancel the subscription at: <a href='https://play.google.com/store/account/subscriptions'>" + "Here" + "</a>";
        Spanned linkMember;
        // On API 24 and up HtmlCompat.fromHtml with flags 0 (legacy mode) is used; older versions
        // fall back to the one-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            linkMember = HtmlCompat.fromHtml(googleTOS, 0);
        } else {
            linkMember = Html.fromHtml(googleTOS);
        }

        subscriptionInfoText.setText(linkMember);

        ImageView backBtn = findViewById(R.id.imageViewBackCancelSubscription);
        backBtn.setOnClickListener(new BackButtonListener(1, CancelSubscription.this));
    }

}

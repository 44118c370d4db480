/*
 * Error listener for the privacy-policy page request: for any failure it shows a short Error!
 * toast and leaves the privacy screen as it is.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drabelor.predictbabyfacesix.PrivacyPolicy;

/**
 * Error listener of the privacy-policy request.
 */
public final class PrivacyPageErrorListener implements Response.ErrorListener {
    public final PrivacyPolicy activity;

    public PrivacyPageErrorListener(PrivacyPolicy activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(this.activity, "Error!", Toast.LENGTH_SHORT).show();
    }
}

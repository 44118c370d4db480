// Stand-in for the billing library's purchase-flow proxy activity (no served package holds it): only the members this app calls.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}

// Stand-in for the billing library's API log record (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.play_billing;

public class m2_2 {
    public i2_2 clientInfo;
    public y1_2 event;
    public b2_2 request;

    public static d0_2 m() {
        return new d0_2(new m2_2());
    }

    public static void p(m2_2 record, i2_2 clientInfo) {
        record.clientInfo = clientInfo;
    }

    public static void q(m2_2 record, y1_2 event) {
        record.event = event;
    }

    public static void l(m2_2 record, b2_2 request) {
        record.request = request;
    }
}

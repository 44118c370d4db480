// Stand-in for the ads SDK's QueryInfo generator (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adapi.AdKind;
import query.InfoCallback;

public final class jo {
    public final Context context;
    public final AdKind adKind;
    public final Object request;
    public final Object extra;
    public final int kind;
    public InfoCallback callback;

    public jo(Context context, AdKind adKind, Object request, Object extra, int kind) {
        this.context = context;
        this.adKind = adKind;
        this.request = request;
        this.extra = extra;
        this.kind = kind;
    }

    /** Takes the callback that the generated query info goes to. */
    public void M(InfoCallback callback) {
        this.callback = callback;
    }
}

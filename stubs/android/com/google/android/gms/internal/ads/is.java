// Stand-in for the ads SDK's background executors (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class is {
    /** Background executor. */
    public static final Executor b = Executors.newCachedThreadPool();
}

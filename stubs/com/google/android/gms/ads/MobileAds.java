package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's entry point (no ad service is served here). Initialisation reports
 * complete at once. Every ad load of the stand-ins fills unless a test's own call sets failLoads.
 */
public class MobileAds {
    /** Set only by a test's own call: every ad load then fails with a load error. */
    public static boolean failLoads = false;
    private static boolean muted;

    public static void a(Context context, f2.c_2 listener) {
        listener.a(new f2.b_2());
    }

    public static void b(boolean muted) {
        MobileAds.muted = muted;
    }
}

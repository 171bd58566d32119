package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

import z1.k_2;
import z1.l_2;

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

    /** Answers a load on the main thread after the call returns: filled, or a load error while failLoads is set. */
    public static void answerLoad(final String adUnitId, final Runnable fill, final Consumer<l_2> fail) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failLoads) {
                    fail.accept(new l_2("No fill for " + adUnitId));
                } else {
                    fill.run();
                }
            }
        });
    }

    /** Shows a full-screen ad: it reports shown, then dismissed, to its callback. */
    public static void showFullScreen(String tag, String adUnitId, k_2 callback) {
        Log.i(tag, "Showing " + adUnitId);
        if (callback != null) {
            // Reports shown then dismissed at once; no ad appears and no user dismissal is
            // awaited.
            callback.e();
            callback.b();
        }
    }
}

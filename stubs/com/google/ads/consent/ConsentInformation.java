package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the consent library: the app has no consent form, so the user was never asked and
 * the status is UNKNOWN.
 */
public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public ConsentStatus b() {
        return ConsentStatus.UNKNOWN;
    }
}

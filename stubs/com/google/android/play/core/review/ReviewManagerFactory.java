package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import w4.b_2;
import z4.e_2;

/**
 * Stand-in for the app store's in-app review service. Its request gives review info; its launch
 * shows nothing, as the store does when it decides not to show a dialog, and succeeds.
 */
public class ReviewManagerFactory {
    public static b_2 create(Context context) {
        return new b_2() {
            @Override
            public e_2<ReviewInfo> b() {
                // Never fails here, unlike the store's request.
                return new e_2<>(new ReviewInfo());
            }

            @Override
            public e_2<Void> a(Activity activity, ReviewInfo reviewInfo) {
                Log.i("ReviewManager", "Review flow launched on " + activity.getClass().getSimpleName());
                return new e_2<>(null);
            }
        };
    }
}

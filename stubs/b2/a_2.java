package b2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import z1.f_2;
import z1.k_2;
import z1.l_2;

/**
 * Stand-in for the ad service's app-open ad. A load answers on the main thread after the call
 * returns (a load error while MobileAds.failLoads is set); showing reports shown, then dismissed.
 */
public class a_2 {
    private final String adUnitId;
    private k_2 callback;

    a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void b(Context context, final String adUnitId, f_2 request, int orientation, final a_3 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.failLoads) {
                    loadCallback.a(new l_2("No fill for " + adUnitId));
                } else {
                    loadCallback.b(new a_2(adUnitId));
                }
            }
        });
    }

    public void c(k_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        Log.i("AppOpenAd", "Showing " + adUnitId);
        if (callback != null) {
            callback.e();
            callback.b();
        }
    }

    /** The app-open ad's load callback. */
    public abstract static class a_3 {
        /** The load failed. */
        public void a(l_2 error) {
        }

        /** The load gave this app-open ad. */
        public void b(Object appOpenAd) {
        }
    }
}

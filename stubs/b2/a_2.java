package b2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import z1.f_2;
import z1.k_2;
import z1.l_2;

/**
 * Stand-in for the ad service's app-open ad, loaded and shown as MobileAds answers them.
 */
public class a_2 {
    private final String adUnitId;
    private k_2 callback;

    a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void b(Context context, String adUnitId, f_2 request, int orientation, a_3 loadCallback) {
        MobileAds.answerLoad(adUnitId, () -> loadCallback.b(new a_2(adUnitId)), loadCallback::a);
    }

    public void c(k_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        MobileAds.showFullScreen("AppOpenAd", adUnitId, callback);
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

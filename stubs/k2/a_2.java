package k2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import z1.f_2;
import z1.k_2;

/**
 * Stand-in for the ad service's interstitial ad, loaded and shown as MobileAds answers them.
 */
public class a_2 {
    private final String adUnitId;
    private k_2 callback;

    a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void b(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        MobileAds.answerLoad(adUnitId, () -> loadCallback.b(new a_2(adUnitId)), loadCallback::a);
    }

    public void c(k_2 callback) {
        this.callback = callback;
    }

    /**
     * The activity goes unused here, while the library shows the ad in it.
     */
    public void e(Activity activity) {
        MobileAds.showFullScreen("InterstitialAd", adUnitId, callback);
    }
}

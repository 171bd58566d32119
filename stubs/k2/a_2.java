package k2;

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
 * Stand-in for the ad service's interstitial ad. A load answers on the main thread after the call
 * returns (a load error while MobileAds.failLoads is set); showing reports shown, then dismissed.
 */
public class a_2 {
    private final String adUnitId;
    private k_2 callback;

    a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void b(Context context, final String adUnitId, f_2 request, final b_2 loadCallback) {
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

    public void e(Activity activity) {
        Log.i("InterstitialAd", "Showing " + adUnitId);
        if (callback != null) {
            callback.e();
            callback.b();
        }
    }
}

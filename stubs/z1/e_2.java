package z1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for the ad service's native ad loader and its builder. A load answers on the main thread
 * after the call returns: a native ad for the ad unit, or a load error while MobileAds.failLoads is
 * set.
 */
public class e_2 {
    private final a_2 builder;

    e_2(a_2 builder) {
        this.builder = builder;
    }

    public void a(f_2 request) {
        Log.i("AdLoader", "Loading " + builder.adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.failLoads) {
                    builder.adListener.l(new l_2("No fill for " + builder.adUnitId));
                } else {
                    builder.listener.onNativeAdLoaded(new NativeAd(builder.adUnitId));
                }
            }
        });
    }

    public static class a_2 {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener listener;
        private c_2 adListener;

        public a_2(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public a_2 c(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public a_2 g(o2.b_2 options) {
            return this;
        }

        public a_2 e(c_2 adListener) {
            this.adListener = adListener;
            return this;
        }

        public e_2 a() {
            return new e_2(this);
        }
    }
}

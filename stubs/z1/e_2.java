package z1;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for the ad service's native ad loader and its builder; a load gives a native ad for the
 * ad unit, answered as MobileAds answers loads.
 */
public class e_2 {
    private final a_2 builder;

    e_2(a_2 builder) {
        this.builder = builder;
    }

    public void a(f_2 request) {
        Log.i("AdLoader", "Loading " + builder.adUnitId);
        MobileAds.answerLoad(builder.adUnitId, () -> builder.listener.onNativeAdLoaded(new NativeAd(builder.adUnitId)),
                builder.adListener::l);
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

        /**
         * The options are dropped; the real builder applies them to loads.
         */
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

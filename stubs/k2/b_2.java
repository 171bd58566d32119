package k2;

import z1.l_2;

/** Stand-in for the ad service's interstitial load callback. */
public abstract class b_2 {
    /** The load failed. */
    public void a(l_2 error) {
    }

    /** The load gave this interstitial. */
    public void b(Object interstitialAd) {
    }
}

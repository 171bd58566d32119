/*
 * Loads up to four interstitial ads as a fallback chain and keeps any result in public static
 * fields. loadAds records the consent status, builds the four requests from one builder, then
 * requests the first ad unit. Each unit's failure callback clears its field and requests the next
 * unit, so the first success ends the chain and at most one field receives an ad per call. A
 * loaded ad gets its own callback that clears the field again once it is dismissed or fails to
 * show, so a non-null field holds an ad that has not been used.
 */
package onn.tv.remote.tvremote.roku;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.List;

import z1.f_2;
import z1.k_2;
import z1.l_2;

public abstract class AdPreloader {
    /**
     * Static so the nested callbacks, which start the later loads, can reach each unit's request.
     */
    private static f_2 adRequest1;
    private static f_2 adRequest2;
    private static f_2 adRequest3;
    private static f_2 adRequest4;

    /**
     * Filled by loadAds with the four fields' values at that moment. Reassigning a field later
     * does not change the list entries, and each call replaces the whole list.
     */
    public static List adList;
    /**
     * One slot per ad unit, in chain order. It is null until that unit loads, and is set back to
     * null when its load fails, its show fails or it is dismissed.
     */
    public static k2.a_2 interstitialAd1 = null;
    public static k2.a_2 interstitialAd2 = null;
    public static k2.a_2 interstitialAd3 = null;
    public static k2.a_2 interstitialAd4 = null;

    /**
     * Replaced on each loadAds call from the given context.
     */
    public static ConsentInformation consentInfo;

    /**
     * The callbacks keep the context to start the later loads in the chain. The ad fields are
     * assigned only inside those callbacks, never directly by this method.
     */
    public static void loadAds(final Context context) {
        consentInfo = ConsentInformation.getInstance(context);
        // Built before any load starts, so on the first call it holds four nulls.
        adList = new ArrayList();
        adList.add(interstitialAd1);
        adList.add(interstitialAd2);
        adList.add(interstitialAd3);
        adList.add(interstitialAd4);
        // With non-personalized consent the requests carry npa=1 through the AdMob adapter
        // extras, as the app-open ad's request does.
        f_2.a_2 builder = new f_2.a_2();
        if (consentInfo.b() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.b(AdMobAdapter.class, extras);
        }
        // All four come from the same builder, so they share its npa setting.
        adRequest1 = builder.c();
        adRequest2 = builder.c();
        adRequest3 = builder.c();
        adRequest4 = builder.c();

        // Unit 1 goes first, and each later unit is requested only from the previous unit's
        // failure callback. Example: unit 1 fails and unit 2 loads, so interstitialAd1 is null,
        // interstitialAd2 holds the ad, and units 3 and 4 are not requested.
        k2.a_2.b(context, "ca-app-pub-0000000000000000/0000000001", adRequest1, new k2.b_2() {
            @Override
            public void a(l_2 loadAdError) {
                // Clearing here also drops an ad left in this slot by an earlier call.
                interstitialAd1 = null;
                Log.i("TAG", loadAdError.c());
                k2.a_2.b(context, "ca-app-pub-0000000000000000/0000000002", adRequest2, new k2.b_2() {
                    @Override
                    public void a(l_2 loadAdError) {
                        interstitialAd2 = null;
                        Log.i("TAG", loadAdError.c());
                        k2.a_2.b(context, "ca-app-pub-0000000000000000/0000000003", adRequest3, new k2.b_2() {
                            @Override
                            public void a(l_2 loadAdError) {
                                interstitialAd3 = null;
                                Log.i("TAG", loadAdError.c());
                                k2.a_2.b(context, "ca-app-pub-0000000000000000/0000000004", adRequest4, new k2.b_2() {
                                    @Override
                                    public void a(l_2 loadAdError) {
                                        interstitialAd4 = null;
                                        Log.i("TAG", loadAdError.c());
                                    }

                                    @Override
                                    public void b(Object interstitialAd) {
                                        onAdLoaded((k2.a_2) interstitialAd);
                                    }

                                    public void onAdLoaded(k2.a_2 interstitialAd) {
                                        interstitialAd4 = interstitialAd;
                                        Log.i("TAG", "onAdLoaded_3");
                                        // Registered on the loaded ad. It clears the slot after a
                                        // failed show or a dismissal, so the slot no longer holds
                                        // a used ad.
                                        interstitialAd.c(new k_2() {
                                            @Override
                                            public void e() {
                                                Log.d("TAG", "The ad_3 was shown.");
                                            }

                                            @Override
                                            public void c(z1.a_2 error) {
                                                interstitialAd4 = null;
                                                Log.d("TAG", "The ad_3 failed to show.");
                                            }

                                            @Override
                                            public void b() {
                                                interstitialAd4 = null;
                                                Log.d("TAG", "The ad_3 was dismissed.");
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void b(Object interstitialAd) {
                                onAdLoaded((k2.a_2) interstitialAd);
                            }

                            public void onAdLoaded(k2.a_2 interstitialAd) {
                                interstitialAd3 = interstitialAd;
                                Log.i("TAG", "onAdLoaded_2");
                                interstitialAd.c(new k_2() {
                                    @Override
                                    public void e() {
                                        Log.d("TAG", "The ad_2 was shown.");
                                    }

                                    @Override
                                    public void c(z1.a_2 error) {
                                        interstitialAd3 = null;
                                        Log.d("TAG", "The ad_2 failed to show.");
                                    }

                                    @Override
                                    public void b() {
                                        interstitialAd3 = null;
                                        Log.d("TAG", "The ad_2 was dismissed.");
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void b(Object interstitialAd) {
                        onAdLoaded((k2.a_2) interstitialAd);
                    }

                    public void onAdLoaded(k2.a_2 interstitialAd) {
                        interstitialAd2 = interstitialAd;
                        // Slot 2 logs the same texts as slot 1, and slots 3 and 4 use the suffixes
                        // _2 and _3. From slot 2 on, a log line's suffix is therefore one below
                        // its slot number.
                        Log.i("TAG", "onAdLoaded_1");
                        interstitialAd.c(new k_2() {
                            @Override
                            public void e() {
                                Log.d("TAG", "The ad was shown.");
                            }

                            @Override
                            public void c(z1.a_2 error) {
                                interstitialAd2 = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void b() {
                                interstitialAd2 = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }
                        });
                    }
                });
            }

            @Override
            public void b(Object interstitialAd) {
                // The loaded object arrives as Object and is cast to the slot's type before it is
                // stored; any other type throws ClassCastException here.
                onAdLoaded((k2.a_2) interstitialAd);
            }

            public void onAdLoaded(k2.a_2 interstitialAd) {
                interstitialAd1 = interstitialAd;
                Log.i("TAG", "onAdLoaded_1");
                interstitialAd.c(new k_2() {
                    @Override
                    public void e() {
                        Log.d("TAG", "The ad was shown.");
                    }

                    @Override
                    public void c(z1.a_2 error) {
                        interstitialAd1 = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void b() {
                        interstitialAd1 = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }
                });
            }
        });

    }
}

/*
 * An Application subclass that, once created, registers itself for activity callbacks and as an
 * observer of the process lifecycle, then keeps one AppOpenAdManager for the process.
 * onActivityStarted records the latest started activity while no ad is showing. Each process
 * ON_START reaches onMoveToForeground, which passes that activity to the manager unless
 * MainActivity_Roku.backPressed is set. Callers can also ask directly through showAdIfAvailable
 * with a ShowCallback. The manager holds at most one loaded ad, starts a new load after each
 * dismissal, failure or not-ready request, and treats an ad older than four hours as unavailable.
 */
package onn.tv.remote.tvremote.roku;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;

import java.util.Date;

import z1.k_2;

public class AppOpenAdsClass extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private AppOpenAdManager adManager;
    private Activity currentActivity;

    /**
     * The manager calls this when the caller may go on: at once when no fresh ad is held, after
     * the ad is dismissed, or after it fails to show. It is not called at all when an ad is
     * already on screen.
     */
    public interface ShowCallback {
        void onAdClosed();
    }

    public AppOpenAdsClass() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onActivityStarted reads adManager, which initialize sets; activity callbacks only arrive
        // after Application.onCreate returns, so it is set by then.
        registerActivityLifecycleCallbacks(this);
        initialize();
    }

    private void initialize() {
        MobileAds.a(this, new f2.c_2() {
            @Override
            public void a(f2.b_2 initializationStatus) {
            }
        });
        MobileAds.b(true);
        // Adding the observer makes each process ON_START reach onMoveToForeground through
        // AppOpenAdsClass_LifecycleAdapter.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adManager = new AppOpenAdManager();
    }

    /**
     * Shows the ad if one isn't already showing.
     * <p>
     * Takes a callback that is called when the ad is closed, fails to show or is not ready yet.
     */
    public void showAdIfAvailable(Activity activity, ShowCallback callback) {
        adManager.showAd(activity, callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities started while an ad is showing are not recorded, so currentActivity keeps the
        // activity that was in use before the ad.
        if (!adManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // While this static flag is true, coming back to the foreground shows no ad; otherwise
        // currentActivity is whatever onActivityStarted recorded last.
        if (!MainActivity_Roku.backPressed) {
            adManager.showAdIfAvailable(currentActivity);
        }
    }

    /**
     * Inner class that loads and shows app open ads.
     */
    private static class AppOpenAdManager {
        private static final String LOG_TAG = "AppOpenAdManager";

        /**
         * Set to null after the ad is dismissed or fails to show, so each loaded ad is shown at
         * most once.
         */
        private b2.a_2 appOpenAd = null;
        /**
         * True for the length of a request, so repeated loadAd calls start no second request; both
         * load overrides reset it.
         */
        private boolean isLoadingAd = false;

        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        private long loadTime = 0;
        /**
         * Fetched again on each loadAd call; its status decides whether the request is built with
         * the extra below.
         */
        public static ConsentInformation consentInformation;
        private static z1.f_2 adRequest;
        /**
         * Request an ad.
         */
        private void loadAd(Context context) {
            consentInformation = ConsentInformation.getInstance(context);
            // Returns early while a request is in flight or a fresh ad is already held, so the
            // loads started after every show attempt never pile up.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            isLoadingAd = true;
            z1.f_2.a_2 builder;
            // With status NON_PERSONALIZED the request carries the extra "npa" = "1" for
            // AdMobAdapter; any other status builds a plain request.
            if (consentInformation.b() ==
                    ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder = new z1.f_2.a_2()
                        .b(AdMobAdapter.class, extras);

            } else {
                builder = new z1.f_2.a_2();
            }
            adRequest = builder.c();


            b2.a_2.b(
                    context, "ca-app-pub-0000000000000000/0000000000", adRequest,
                    1,
                    new b2.a_2.a_3() {


                        // A load failure only clears the in-flight flag and logs; no retry is
                        // scheduled, so the next attempt comes from the next showAd or foreground
                        // event.
                        @Override
                        public void a(z1.l_2 loadAdError) {
                            isLoadingAd = false;
                            Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.c());
                        }

                        @Override
                        public void b(Object ad) {
                            storeLoadedAd((b2.a_2) ad);
                        }
                        // The load time in milliseconds is kept next to the ad so isAdAvailable
                        // can expire it.
                        public void storeLoadedAd(b2.a_2 ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                            loadTime = (new Date()).getTime();

                            Log.d(LOG_TAG, "onAdLoaded.");
                        }
                    });
        }

        /**
         * Shows the ad if one isn't already showing.
         */
        private void showAdIfAvailable(@NonNull final Activity activity) {
            // Foreground shows pass an empty callback because nothing waits on the ad here.
            showAd(activity, new ShowCallback() {
                @Override
                public void onAdClosed() {

                }
            });
        }

        private boolean isShowingAd = false;

        /**
         * Shows the ad if one isn't already showing.
         */
        private void showAd(final Activity activity, ShowCallback callback) {
            // Returning here skips the callback, so a caller waiting on onAdClosed gets no call
            // while another ad is on screen.
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            // Covers both no ad and an expired one: an ad loaded five hours ago fails the
            // four-hour check, the callback runs at once and loadAd replaces it.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                callback.onAdClosed();
                loadAd(activity);
                return;
            }

            Log.d(LOG_TAG, "Will show ad.");
            // Dismissal and show failure share the same cleanup: drop the ad, clear isShowingAd,
            // notify the callback, then load a replacement through the same activity.
            appOpenAd.c(new k_2() {
                @Override
                public void b() {
                    appOpenAd = null;
                    isShowingAd = false;
                    Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                    callback.onAdClosed();
                    loadAd(activity);
                }

                @Override
                public void c(z1.a_2 adError) {
                    appOpenAd = null;
                    isShowingAd = false;
                    Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.c());
                    callback.onAdClosed();
                    loadAd(activity);
                }

                @Override
                public void e() {
                    Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                }
            });
            // Set before the last call on appOpenAd, so showAd and onActivityStarted calls that
            // come after it see an ad as showing until one of the overrides above clears it.
            isShowingAd = true;
            appOpenAd.d(activity);
        }

        /**
         * Check if ad was loaded less than n hours ago.
         */
        private boolean wasLoadedWithin(long numHours) {
            // Example: numHours 4 gives 4 × 3600000 = 14400000 ms; an ad loaded 14399999 ms ago
            // passes, one loaded exactly 14400000 ms ago fails. With loadTime still 0 the
            // difference is the whole epoch time, so the check fails.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Check if ad exists and can be shown.
         */
        private boolean isAdAvailable() {
            return appOpenAd != null && wasLoadedWithin(4);
        }

        /**
         * Constructor.
         */
        public AppOpenAdManager() {
        }
    }
}

/*
 * Splash screen that loads saved settings, counts launches and opens MainActivity_Roku after four
 * seconds. onCreate reads the ad-removal flags, the launch count and the saved device and URL into
 * static fields. It then starts interstitial preloading unless those ads are removed, starts a
 * review-info request, saves the incremented count and starts the countdown. When the countdown
 * ends, the main screen opens at once; when the Application is AppOpenAdsClass, it opens only
 * after the app-open ad step reports closed.
 */
package onn.tv.remote.tvremote.roku;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;

import pl.droidsonroids.gif.GifImageView;

public class _LogoScreen extends Activity {

    public static String savedDeviceString,rokuUrl;
    public static k2.a_2 interstitialAd = null;
    public static boolean adShowing;
    public static boolean removeNativeAds = false;
    public static boolean removeInterstitialAds = false;
    public static boolean adsDisabledFlag = false;
    /**
     * Launch count as read at start, before this launch is added.
     */
    public static int useCountSnapshot;
    /**
     * After onCreate, the count including this launch.
     */
    public static int userUseCount = 0;

    public static w4.b_2 reviewManager;
    public static z4.e_2<ReviewInfo> reviewInfoRequest;
    GifImageView logoGif;
    boolean navigated = false;
    /**
     * Whole seconds left, plus one: 2500 ms left gives 2 + 1 = 3.
     */
    private long secondsLeft;
    private CountDownTimer countDownTimer;
    /**
     * Ticks once per second for the given number of seconds. All navigation happens in onFinish,
     * so cancelling the timer stops it.
     */
    private void startCountdown(long seconds) {
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {@Override
        public void onTick(long millisUntilFinished) {
            secondsLeft = millisUntilFinished / 1000 + 1;
        }
            @Override
            public void onFinish() {
                secondsLeft = 0;
                Application application = getApplication();
                // If the Application is not AppOpenAdsClass, the main screen opens directly.
                if (!(application instanceof AppOpenAdsClass)) {
                    Intent intent = new Intent(_LogoScreen.this, MainActivity_Roku.class);
                    startActivity(intent);
                    adShowing = false;
                    finish();
                    return;
                }

                AppOpenAdsClass appOpenAdsClass = (AppOpenAdsClass) application;
                // On this path the main screen opens only from onAdClosed, and adShowing is left
                // unchanged.
                appOpenAdsClass.showAdIfAvailable(_LogoScreen.this,
                        new AppOpenAdsClass.ShowCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(_LogoScreen.this, MainActivity_Roku.class);
                                startActivity(intent);
                                finish();
                            }
                        });
            }
        };
        countDownTimer.start();
    }

    /**
     * Keeps the manager and the pending request in static fields, so they outlive this activity.
     */
    private void requestReview() {
        reviewManager = ReviewManagerFactory.create(this);
        reviewInfoRequest = reviewManager.b();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences removeNativeAdsPrefs = getSharedPreferences("roku_remove_native_ads", Context.MODE_PRIVATE);
        removeNativeAds = removeNativeAdsPrefs.getBoolean("roku_remove_native_ads_id", false);
        ///////////////////////////////// remove ads /////////////////////////////////
        SharedPreferences removeInterstitialAdsPrefs = getSharedPreferences("roku_remove_interstitial_ads", Context.MODE_PRIVATE);
        removeInterstitialAds = removeInterstitialAdsPrefs.getBoolean("roku_remove_interstitial_ads_id", false);
        ///////////////////////////////// Rating Dialog /////////////////////////////////
        SharedPreferences useCountPrefs = getSharedPreferences("user_use_count_inappReview", Context.MODE_PRIVATE);
        // 0 on the first launch.
        userUseCount = useCountPrefs.getInt("user_use_count_inappReview_id", 0);
        Log.d("user_use_count_fs", String.valueOf(userUseCount));
        ///////////////////////////////// Last Connected Device SaveString /////////////////////////////////
        SharedPreferences savedDevicePrefs = getSharedPreferences("roku_saved_device", Context.MODE_PRIVATE);
        // The name RokuDevice saved for the last listed device, or an empty string.
        savedDeviceString = savedDevicePrefs.getString("roku_device_string", "");
        SharedPreferences rokuUrlPrefs = getSharedPreferences("roku_url", Context.MODE_PRIVATE);
        rokuUrl = rokuUrlPrefs.getString("roku_url_string", "");
        // Relies on removeInterstitialAds being read above, so that read must stay before this
        // check.
        if (!removeInterstitialAds){
            AdPreloader.loadAds(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_screen_roku);
        logoGif = findViewById(R.id.gifImageView1);
        MainActivity_Roku.backPressed = false;
        ///////////////////////////////// Request Review /////////////////////////////////
        requestReview();
        ///////////////////////////////// Rating Dialog /////////////////////////////////
        useCountSnapshot = userUseCount;
        // The count starts at 0 and is only increased here, so this branch runs on each launch: a
        // stored 4 is saved as 5.
        if (useCountSnapshot>=0){
            userUseCount = useCountSnapshot + 1;
            Log.d("user_use_count", String.valueOf(useCountSnapshot));
            SharedPreferences.Editor useCountEditor = useCountPrefs.edit();
            useCountEditor.putInt("user_use_count_inappReview_id", userUseCount);
            useCountEditor.apply();
        }
        startCountdown(4);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A user who left the splash early is not taken to the main screen.
        countDownTimer.cancel();
    }
}

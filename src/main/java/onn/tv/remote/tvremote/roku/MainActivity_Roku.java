/*
 * Lists Roku devices found by an SSDP scan, offers a saved device from an earlier session, and
 * opens RemoteActivity_Roku after writing the chosen address into the static selectedDeviceIp.
 * onCreate reads the stored rate-us flag, starts a native ad request, shows the saved-device row
 * if one exists, may ask for an in-app review, prepares the list views and starts the scan. Native
 * ads go through a fallback chain: the High unit, then Medium on failure, then All_prices. Picking
 * a device persists its IP and sets the rate-us flag to 3, which enables the review prompt on a
 * later launch. onDestroy closes the scanner's static socket.
 */
package onn.tv.remote.tvremote.roku;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import z1.l_2;
import z1.m_2;
import z1.v_2;
import z1.w_2;

public class MainActivity_Roku extends AppCompatActivity {
    /**
     * These views and the adapter are static, so code outside this instance can reach them; each
     * onCreate points them at the newest instance's views.
     */
    public static TextView mainText;
    public static ListView deviceListView;
    public static TextView discoveredText;
    public static DeviceListAdapter deviceAdapter;
    public static ProgressBar progressBar;
    SharedPreferences rokuPrefs;
    LinearLayout customerSupportLayout;
    /**
     * Contact addresses that sit beside the customer-support layout, which onCreate hides.
     */
    String[] supportEmails = {"contact@remote-help.example", "support@remote-help.example"};

    /**
     * Written just before RemoteActivity_Roku is started, from either the saved URL or the tapped
     * row's IP.
     */
    public static String selectedDeviceIp;
    public static LinearLayout savedDeviceLayout;
    static FirebaseAnalytics analytics;
    private boolean isScanning;
    /**
     * onCreate sets this to 0; onResume then loads the stored "rokuAndroid" count into it and
     * resets the stored value to 0.
     */
    static int rokuAndroidCount;

    /**
     * 0 until a device row is tapped, which stores 3; onCreate reads it before super.onCreate.
     */
    static int rateUsId;
    /**
     * Set to true on back navigation; nothing in this class sets it back to false.
     */
    public static boolean backPressed;


    /**
     * Registers the ad's subviews with the NativeAdView, fills them from the ad, and only then
     * binds the ad.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());
        // INVISIBLE rather than GONE keeps the slot's size, so the ad layout does not shift when
        // the body or button text is null.
        if (nativeAd.a() == null){
            adView.getBodyView().setVisibility(View.INVISIBLE);
        }else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.a());
        }

        if (nativeAd.b() == null){
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        }else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.b());
        }

        // Called after every subview has been registered and filled.
        adView.setNativeAd(nativeAd);

        // An ad without media content has no video controller.
        m_2 mediaContent = nativeAd.e();
        // Guards against null media content before asking for a video controller.
        v_2 videoController = mediaContent == null ? null : mediaContent.getVideoController();
        if (videoController != null && videoController.a()) {
            videoController.b(new v_2.a_2() {
                @Override
                public void a() {
                    super.a();

                }
            });
        }
    }

    /**
     * First tier of the chain: on failure it calls loadMediumAd, and that calls loadAllPricesAd.
     * So each onCreate sends at most three requests and shows at most one ad.
     */
    private void loadHighNativeAd(){
        z1.e_2.a_2 builder = new z1.e_2.a_2(this, getString(R.string.native_rokuAndroid_Main_High));
        builder.c(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Each successful load clears the placeholder and inflates a fresh ad view,
                // replacing any ad already shown.
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder_roku);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_wifitv_list_roku, null);
                populateNativeAd(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        w_2 videoOptions = new w_2.a_2().b(true).a();

        // The same option chain appears in all three loaders, so a change to one should be copied
        // to the others.
        o2.b_2 adOptions = new o2.b_2.a_2().h(videoOptions).d(2).f(true).a();

        builder.g(adOptions);

        z1.e_2 adLoader = builder.e(new z1.c_2() {
            @Override
            public void l(l_2 adError) {
                // Fall back to the medium ad unit
                loadMediumAd();
            }
        }).a();

        adLoader.a(new z1.f_2.a_2().c());
    }

    /**
     * Uses the first non-null of AdPreloader's four interstitial slots. If all four are null, it
     * shows nothing. The slot is not cleared here.
     */
    private void showInterstitialAd() {

        k2.a_2 interstitialAd;

        if (AdPreloader.interstitialAd1 != null) {
            interstitialAd = AdPreloader.interstitialAd1;
        } else if (AdPreloader.interstitialAd2 != null) {
            interstitialAd = AdPreloader.interstitialAd2;
        }else if (AdPreloader.interstitialAd3 != null) {
            interstitialAd = AdPreloader.interstitialAd3;
        }else if (AdPreloader.interstitialAd4 != null) {
            interstitialAd = AdPreloader.interstitialAd4;
        }else {
            return;
        }
        // Both callers run this right after startActivity, so the ad opens as the remote screen
        // starts.
        interstitialAd.e(MainActivity_Roku.this);
    }

    /**
     * Chains listeners on the stored review request. When the first branch runs, the result f() is
     * passed with this activity to the review manager, whose completion and failure listeners are
     * empty. Otherwise only a log line is written.
     */
    private void requestInAppReview(){
        // This assumes _LogoScreen.reviewInfoRequest and _LogoScreen.reviewManager were already set
        // before this screen opened.
        z4.e_2<ReviewInfo> request = _LogoScreen.reviewInfoRequest;
        request.a(new z4.a_2<ReviewInfo>() {
            @Override
            public void a(z4.e_2<ReviewInfo> task) {
                if (task.h()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.f();
                    z4.e_2<Void> flow = _LogoScreen.reviewManager.a(MainActivity_Roku.this, reviewInfo);

                    flow.a(new z4.a_2<Void>() {
                        @Override
                        public void a(z4.e_2<Void> task) {
                        }
                    }).c(new z4.b_2() {
                        @Override
                        public void b(Exception e) {

                        }
                    });

                } else {
                    Log.e("Review error", "Review erronResur");

                }

            }

        }).c(new z4.b_2() {
            @Override
            public void b(Exception e) {
                // The request's failure listener logs only; the screen carries on without a
                // review.
                Log.e("Review error", "Review error");

            }
        });

    }


    /**
     * Last tier of the chain; its failure callback is empty, so a failure here leaves the
     * placeholder as it was.
     */
    public void loadAllPricesAd(){
        z1.e_2.a_2 builder = new z1.e_2.a_2(this, getString(R.string.native_rokuAndroid_Main_All_prices));
        builder.c(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder_roku);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_wifitv_list_roku, null);
                populateNativeAd(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        w_2 videoOptions = new w_2.a_2().b(true).a();

        o2.b_2 adOptions = new o2.b_2.a_2().h(videoOptions).d(2).f(true).a();

        builder.g(adOptions);

        z1.e_2 adLoader = builder.e(new z1.c_2() {
            @Override
            public void l(l_2 adError) {
            }
        }).a();

        adLoader.a(new z1.f_2.a_2().c());
        // This log line is written once the request is sent, not when an ad loads.
        Log.d("log_pa_native_all", "pa_ad_all");
    }

    /**
     * Second tier; its failure falls through to loadAllPricesAd.
     */
    public void loadMediumAd(){
        z1.e_2.a_2 builder = new z1.e_2.a_2(this, getString(R.string.native_rokuAndroid_Main_Medium));
        builder.c(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder_roku);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_wifitv_list_roku, null);
                populateNativeAd(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        w_2 videoOptions = new w_2.a_2().b(true).a();

        o2.b_2 adOptions = new o2.b_2.a_2().h(videoOptions).d(2).f(true).a();

        builder.g(adOptions);

        z1.e_2 adLoader = builder.e(new z1.c_2() {
            @Override
            public void l(l_2 adError) {
                loadAllPricesAd();
            }
        }).a();

        adLoader.a(new z1.f_2.a_2().c());
    }

    @Override
    public void onBackPressed() {
        // The flag is set before super so it is already true while the activity finishes.
        backPressed =true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before the layout exists; the value 3 (stored when a device is picked) is one of
        // the conditions for the review prompt below.
        SharedPreferences pre = getSharedPreferences("roku_rate_us", MODE_PRIVATE);
        rateUsId= pre.getInt("roku_rate_us_id", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_roku);

        // The ad request starts first; its callback finds fl_adplaceholder_roku later, once
        // setContentView has run.
        loadHighNativeAd();

        // for saved device
        savedDeviceLayout = findViewById(R.id.ll_saved_roku);
        TextView savedName = findViewById(R.id.saved_device_name);
        TextView savedIP = findViewById(R.id.saved_device_ip);

        // The saved row is shown only for a non-null, non-empty rokuUrl; otherwise it keeps the
        // visibility set in the layout.
        if (_LogoScreen.rokuUrl != null && !_LogoScreen.rokuUrl.equals("")){

            savedDeviceLayout.setVisibility(View.VISIBLE);
            savedName.setText(_LogoScreen.savedDeviceString);
            savedIP.setText(_LogoScreen.rokuUrl);
            savedDeviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same path as a list tap, except the stored URL and the rate-us flag are not
                    // rewritten.
                    selectedDeviceIp = _LogoScreen.rokuUrl;
                    Intent intent = new Intent(getApplicationContext(), RemoteActivity_Roku.class);
                    startActivity(intent);
                    //show interstitial
                    showInterstitialAd();
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Saved_RokuDevice");
                    // analytics is assigned further down in onCreate, but a click can only arrive
                    // after onCreate returns, so it is set by then.
                    analytics.setUserProperty("Saved_Roku_Model", _LogoScreen.savedDeviceString);

                    // Log the event
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                }
            });

        }

        // for firebase
        analytics = FirebaseAnalytics.getInstance(MainActivity_Roku.this);

        //for review
        if (_LogoScreen.userUseCount > 1) {
            // For example, with userUseCount 2, rateUsId 3 and ads enabled, the review is
            // requested and the event is logged. With userUseCount 1 or rateUsId 0, nothing
            // happens.
            if (rateUsId == 3) {
                if (!_LogoScreen.adsDisabledFlag) {
                    requestInAppReview();
                    //firebase
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Review_MainScreen_roku");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


                }
            }
        }

        deviceListView = findViewById(R.id.listdevices);
        progressBar = findViewById(R.id.progressBar1);
        // An indeterminate bar because the scan has no known length.
        progressBar.setIndeterminate(true);
        // Per-instance scan state starts cleared.
        isScanning = false;
        rokuAndroidCount =0;

        mainText = findViewById(R.id.textview_roku_main);
        discoveredText = findViewById(R.id.textView_discoveredroku);
        customerSupportLayout = findViewById(R.id.ll_roku_main_customer_support);

        // Hidden at start regardless of scan results.
        customerSupportLayout.setVisibility(View.GONE);



        // Kept static with the list views so it can be reached outside this instance.
        deviceAdapter = new DeviceListAdapter(this, R.layout.listitems_roku);
        final Handler handler = new Handler(Looper.getMainLooper());

        // Start the device scan when the activity is created
        new SsdpScanner().startScan(this);

        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The cast assumes every list item is a RokuDevice.
                RokuDevice item = (RokuDevice) adapterView.getItemAtPosition(position);
                selectedDeviceIp = item.getIp();
                Log.d("IP", selectedDeviceIp);
                Intent intent = new Intent(getApplicationContext(), RemoteActivity_Roku.class);
                startActivity(intent);
                //Clearing the selection
                deviceListView.clearChoices();
                showInterstitialAd();

                // Persists the IP under roku_url/roku_url_string; apply() writes asynchronously.
                SharedPreferences pre = getSharedPreferences("roku_url", MODE_PRIVATE);
                SharedPreferences.Editor editor = pre.edit();
                editor.putString("roku_url_string", selectedDeviceIp);
                editor.apply();
                SharedPreferences preRateUs = getSharedPreferences("roku_rate_us", MODE_PRIVATE);
                SharedPreferences.Editor editorRateUs = preRateUs.edit();
                // Storing 3 makes the next onCreate's rateUsId check pass.
                editorRateUs.putInt("roku_rate_us_id", 3);
                editorRateUs.apply();

            }
        });
    }

    @Override
    public void onDestroy() {
        // Stop the scan when the activity is destroyed
        if (SsdpScanner.socket != null) {
            // Closing the shared static socket ends the scan. The null check covers a scan that
            // never opened one.
            SsdpScanner.socket.close();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        // For example, a stored count of 5 gives rokuAndroidCount 5 and leaves 0 stored. The same
        // "Roku_prefs" file is opened twice, once to read and once to write.
        rokuPrefs = getSharedPreferences("Roku_prefs", MODE_PRIVATE);
        rokuAndroidCount= rokuPrefs.getInt("rokuAndroid", 0);
        SharedPreferences preRoku = getSharedPreferences("Roku_prefs", MODE_PRIVATE);
        SharedPreferences.Editor editorRoku = preRoku.edit();
        editorRoku.putInt("rokuAndroid", 0);
        editorRoku.apply();

        // super.onResume runs after the count has been read and reset.
        super.onResume();
    }
}

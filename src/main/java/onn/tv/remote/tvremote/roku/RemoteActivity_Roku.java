/*
 * Turns button taps, typed text and voice input into HTTP POST keypress requests to the device
 * whose IP is in MainActivity_Roku.selectedDeviceIp, on port 8060, and fills a placeholder with a
 * native ad. onCreate binds each remote button to a key code through bindKeyButton. A TextWatcher
 * on the input field compares each new value with previousText to decide whether to send literal
 * characters or backspaces. Every request goes through sendRequest, which queues it on a
 * single-thread executor shared by all instances, so requests go out in the order they were made.
 * Native ads load in a chain (loadHighAd, then loadMediumAd, then loadAllPricesAd), and leaving
 * through back or the apps list shows the first preloaded interstitial that is not null.
 */
package onn.tv.remote.tvremote.roku;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import z1.l_2;
import z1.m_2;
import z1.v_2;
import z1.w_2;

/**
 * The typing state in previousText and keyboardVisible is read and written only by view listeners
 * and DelayTask.onPostExecute, all of which run on the main thread.
 */
public class RemoteActivity_Roku extends AppCompatActivity
{
    private EditText inputField;
    private ImageView voiceSearchButton;
    private ScrollView scrollView;
    private ImageView searchIcon;
    private Drawable defaultBackground;
    RelativeLayout keyboardLayout;

    /**
     * Holds the text already mirrored to the device; onTextChanged diffs each new field value
     * against it, and it starts empty to match the empty field.
     */
    private String previousText = "";
    /**
     * True from a keyboard button tap until DelayTask finishes about half a second later; while it
     * is true, losing focus does not collapse the search row.
     */
    private boolean keyboardVisible = false;
    /**
     * Set by every send method to the URL just queued; within this class it is only written.
     */
    String lastRequestUrl;

    BufferedReader reader = null;
    /**
     * Created the first time a response has data and then kept; only the executor thread writes
     * it, and each response's bytes are appended after the bytes already in it.
     */
    ByteArrayOutputStream responseBuffer = null;

    /** One worker thread sends the requests in the order they were made. */
    private static final ExecutorService requestQueue = Executors.newSingleThreadExecutor();

    /**
     * Runs the request off the main thread because network calls are not allowed there, one
     * request at a time, so quick taps reach the device in order; the response body is read to
     * the end but not used, and any IOException is only printed, so a failed key press gives the
     * user no feedback.
     */
    private void sendRequest(final StringBuilder builderUrl) {
        requestQueue.execute(new Runnable()
        {
            @Override
            public void run(){
                // Each request has its own connection and stream, so quick taps don't disturb
                // each other's requests.
                HttpURLConnection connection = null;
                InputStream inputStream;
                int bytesRead;
                try {
                    // The builder is read here on the worker thread; each caller builds a fresh
                    // one and does not touch it after queueing, so the URL is the one built at the
                    // tap.
                    URL url = new URL(builderUrl.toString());
                    // The URLs built in this class all start with http, so this branch is the one
                    // they take; an https URL would give an HttpsURLConnection, which is also an
                    // HttpURLConnection.
                    if (url.getProtocol().equalsIgnoreCase("http")){
                        connection = (HttpURLConnection) url.openConnection();
                    } else {
                        connection = (HttpsURLConnection) url.openConnection();
                    }
                    connection.setRequestProperty("User-Agent", "Roku");
                    // A device that does not answer holds the only worker for up to 6 s to connect
                    // plus 6 s per read, so every later key press waits behind it.
                    connection.setConnectTimeout(6000);
                    connection.setReadTimeout(6000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);

                    // The body is zero bytes, and fixed-length streaming mode with length 0 sends
                    // Content-Length: 0 rather than chunked encoding.
                    byte[] outputInBytes = "".getBytes(StandardCharsets.UTF_8);
                    connection.setFixedLengthStreamingMode(outputInBytes.length);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    connection.connect();

                    OutputStream os = connection.getOutputStream();
                    if (os != null) {
                        os.write(outputInBytes);
                    }

                    // getInputStream throws an IOException for an HTTP error status, so such
                    // replies go straight to the catch block.
                    inputStream = connection.getInputStream();
                    byte[] buffer = new byte[4096];

                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                        if (responseBuffer == null) {
                            responseBuffer = new ByteArrayOutputStream();
                        }
                        responseBuffer.write(buffer, 0, bytesRead);
                    }

                } catch (IOException ioe) {
                    ioe.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        // This is done in finally so the connection is released after both a
                        // success and an IOException.
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Setting empty text fires the TextWatcher, which sends one backspace per character in
     * previousText; with "abc" already sent, that is 3 requests. Clearing focus then lets the
     * focus listener hide the search row when keyboardVisible is false.
     */
    private void clearInput() {
        inputField.setText("");
        inputField.clearFocus();
    }

    /**
     * Request code 0 is the value onActivityResult checks for.
     */
    private void startVoiceSearch() {
        Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        startActivityForResult(voiceIntent, 0);
    }

    /**
     * The buttonId must exist in the roku_remote layout, or setOnClickListener is called on a null
     * view.
     */
    private void bindKeyButton(final RokuKey key, int buttonId) {
        Button button = findViewById(buttonId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    sendKeyPress(key);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Each remote key tap therefore also erases any text in the field, on screen and
                // on the device.
                clearInput();
            }
        });
    }

    private void sendKeyPress(RokuKey key) throws IOException {

        StringBuilder sb = new StringBuilder();

        sb.append("http://");
        sb.append(MainActivity_Roku.selectedDeviceIp);
        sb.append(":");
        sb.append(8060);
        sb.append("/");
        sb.append("keypress/");
        sb.append(key.getCode());

        this.lastRequestUrl = sb.toString();
        sendRequest(sb);
    }

    /**
     * All five asset views are registered with the NativeAdView first, then filled from the ad's
     * values; setNativeAd is called last, once every view is in place. The value of c() always
     * goes to the headline.
     */
    private void populateAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.c());
        if (nativeAd.a() == null) {
            // A missing body or call to action is INVISIBLE, so it still keeps its space and the
            // layout does not shift.
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.a());
        }
        if (nativeAd.b() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.b());
        }
        // The icon and the media view are shown as alternatives: with no icon the media view takes
        // the space, and with an icon the media view is GONE.
        if (nativeAd.d() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
            nativeAdView.getMediaView().setVisibility(View.VISIBLE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.d().a());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
            nativeAdView.getMediaView().setVisibility(View.GONE);
        }
        // Handing over the ad after the asset views are set lets the ad view associate it with
        // those views.
        nativeAdView.setNativeAd(nativeAd);
        // An ad without media content has no video controller.
        m_2 mediaContent = nativeAd.e();
        // The listener passed to b() only calls its superclass a(), so it adds no behaviour of its
        // own.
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
     * First step of the ad chain. A loaded ad replaces whatever is in fl_adplaceholder_roku. When
     * the error listener's l() is called, loadMediumAd runs next.
     */
    private void loadHighAd() {
        z1.e_2.a_2 builder = new z1.e_2.a_2(this, getString(R.string.native_rokuAndroid_Remote_High));
        builder.c(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder_roku);
                // Removing the old views first means a later ad replaces the current one instead
                // of stacking under it.
                frameLayout.removeAllViews();
                NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_gto_roku, null);
                populateAdView(nativeAd, nativeAdView);
                frameLayout.addView(nativeAdView);
            }
        });
        o2.b_2.a_2 adOptions = new o2.b_2.a_2();
        w_2 videoOptions = new w_2.a_2().b(true).a();
            // These option values are the same in all three loaders, so the loaders differ only in
            // ad unit id and in what their error listener does.
            adOptions.h(videoOptions).d(2).f(true);
            builder.g(adOptions.a());
            builder.e(new z1.c_2() {
                @Override
                public void l(l_2 loadAdError) {
                    loadMediumAd();
                }
            }).a().a(new z1.f_2.a_2().c());
    }

    /**
     * Same URL shape as sendKeyPress with RokuKey.BACKSPACE; every call is a separate request, so
     * removing n characters sends n requests.
     */
    private void sendBackspace() {
        StringBuilder sb = new StringBuilder();
        sb.append("http://");
        sb.append(MainActivity_Roku.selectedDeviceIp);
        sb.append(":");
        sb.append(8060);
        sb.append("/");
        sb.append("keypress/");
        sb.append(RokuKey.BACKSPACE.getCode());

        this.lastRequestUrl = sb.toString();
        sendRequest(sb);
    }

    /**
     * Sends text through the literal key prefix; the text is encoded for the URL path, so a space,
     * "/", "?" or "#" reaches the device as typed.
     */
    private void sendLiteral(String text) {

        StringBuilder builder = new StringBuilder();
        // Uri.encode percent-encodes in UTF-8 everything outside the unreserved characters, so "a
        // b" becomes "a%20b" and "é" becomes "%C3%A9". A multi-character string goes out as one
        // request.
        String keyName = RokuKey.LIT_.getCode() + Uri.encode(text);

        builder.append("http://");
        builder.append(MainActivity_Roku.selectedDeviceIp);
        builder.append(":");
        builder.append(8060);
        builder.append("/");
        builder.append("keypress/");

        builder.append(keyName);

        this.lastRequestUrl = builder.toString();
        sendRequest(builder);
    }


    /**
     * Set in onCreate and used by the delayed review task to log its event.
     */
    FirebaseAnalytics analytics;

    /**
     * Shows the first interstitial that is not null, trying the four preloaded ones in order; if
     * all four are null nothing is shown.
     */
    private void showInterstitialAd(){
        k2.a_2 interstitialAd = AdPreloader.interstitialAd1;

        if (interstitialAd != null){
            interstitialAd.e(this);
        }else{
            interstitialAd = AdPreloader.interstitialAd2;
            if (interstitialAd != null){
                interstitialAd.e(this);
            } else {
                interstitialAd = AdPreloader.interstitialAd3;
                if (interstitialAd != null){
                    interstitialAd.e(this);
                } else {
                    interstitialAd = AdPreloader.interstitialAd4;
                    if (interstitialAd != null){
                        interstitialAd.e(this);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when _LogoScreen.reviewInfoRequest is null. Otherwise, when that task completes
     * and h() is true, the ReviewInfo from f() is passed with this activity to
     * _LogoScreen.reviewManager.a. Both listeners on the task it returns are empty, so its outcome
     * is ignored. When h() is false, an error is logged.
     */
    private void requestReview() {
        z4.e_2<ReviewInfo> request = _LogoScreen.reviewInfoRequest;
        if (request != null){
            request.a(new z4.a_2<ReviewInfo>() {
                @Override
                public void a(z4.e_2<ReviewInfo> task) {
                    if (task.h()) {
                        ReviewInfo reviewInfo = task.f();
                        z4.e_2<Void> flow = _LogoScreen.reviewManager.a(RemoteActivity_Roku.this, reviewInfo);
                        flow.a(new z4.a_2<Void>() {
                            @Override
                            public void a(z4.e_2<Void> flowTask) {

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
                    // Handle the failure to load a review here.
                    Log.e("Review error", "Review error");
                }
            });
        }
    }

    /**
     * Last step of the ad chain; its error listener is empty, so a failure here leaves the
     * placeholder as it was.
     */
    public void loadAllPricesAd() {
        z1.e_2.a_2 builder = new z1.e_2.a_2(this,
                this.getString(R.string.native_rokuAndroid_Remote_All_Prices));
        builder.c(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder_roku);
                frameLayout.removeAllViews();
                NativeAdView nativeAdView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_gto_roku, null);
                populateAdView(nativeAd, nativeAdView);
                frameLayout.addView(nativeAdView);
            }
        });

        w_2 videoOptions = new w_2.a_2()
                .b(true)
                .a();

        o2.b_2.a_2 adOptions = new o2.b_2.a_2()// Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                .h(videoOptions)
                .d(2)
                .f(true);

        builder.g(adOptions.a());

        z1.e_2 adLoader = builder.e(new z1.c_2() {
            @Override
            public void l(l_2 loadAdError) {
            }
        }).a();

        adLoader.a(new z1.f_2.a_2().c());
        // This log line runs when the request is started, not when an ad arrives.
        Log.d("log_pa_native_all", "pa_ad_all");
    }


    /**
     * Second step of the ad chain; when its error listener's l() is called, loadAllPricesAd runs.
     */
    public void loadMediumAd() {
        z1.e_2.a_2 builder = new z1.e_2.a_2(this,
                this.getString(R.string.native_rokuAndroid_Remote_Medium));
        builder.c(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder_roku);
                frameLayout.removeAllViews();
                NativeAdView nativeAdView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_gto_roku, null);
                populateAdView(nativeAd, nativeAdView);
                frameLayout.addView(nativeAdView);
            }
        });

        w_2 videoOptions = new w_2.a_2()
                .b(true)
                .a();

        o2.b_2.a_2 adOptions = new o2.b_2.a_2()// Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                .h(videoOptions)
                .d(2)
                .f(true);

        builder.g(adOptions.a());

        z1.e_2 adLoader = builder.e(new z1.c_2() {
            @Override
            public void l(l_2 loadAdError) {
                loadAllPricesAd();
            }
        }).a();

        adLoader.a(new z1.f_2.a_2().c());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches startVoiceSearch; the first result is the best match, and putting
        // it in the field sends it to the device through the TextWatcher.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Assumes that a RESULT_OK reply carries data with at least one result; an empty list
            // would make get(0) throw.
            String voiceText = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
            inputField.setText(voiceText);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The activity is already finishing when the preference is written and the interstitial is
        // shown; apply() writes the value in the background.
        super.onBackPressed();

        SharedPreferences sharedPreferences = getSharedPreferences("Roku_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("rokuAndroid", 1);
        editor.apply();
        showInterstitialAd();
    }

    /**
     * Created only when rateUsId is 3 and null otherwise, which is why onDestroy checks it.
     */
    private Handler handler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token matches every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call in this method or in the ad
        // callbacks.
        setContentView(R.layout.roku_remote);

        analytics = FirebaseAnalytics.getInstance(this); // Initialize Firebase Analytics

        // The review prompt only runs when rateUsId is 3, one minute after the screen opens; the
        // posted task is cancelled in onDestroy, so it does not fire after the user has left.
        if (MainActivity_Roku.rateUsId == 3){
            // Binding to the main looper makes the review task run on the UI thread, where the
            // review flow and analytics calls are made.
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        requestReview();
                        // The event is logged even when requestReview returned early because no
                        // request was available.
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ReviewShownRemoteScreen_Roku");
                        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 60000); // 60,000 milliseconds = 1 minute
        }

        // The ad request is started before the views are looked up; its callback finds the
        // placeholder itself when an ad arrives.
        loadHighAd();

        inputField = findViewById(R.id.edit_textbox);
        voiceSearchButton = findViewById(R.id.voice_search_btn_roku);
        scrollView = findViewById(R.id.scroll_view_roku);
        searchIcon = findViewById(R.id.search_icon_roku);

        voiceSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVoiceSearch();
            }
        });

        // Set focus to the voice search button initially
        voiceSearchButton.requestFocus();

        keyboardLayout = findViewById(R.id.rl_keyboard_input_roku);
        // The typing row stays hidden until the keyboard button is tapped.
        keyboardLayout.setVisibility(View.GONE);

        bindKeyButton(RokuKey.POWER_OFF, R.id.power_off_roku);
        bindKeyButton(RokuKey.INPUTTUNER, R.id.tuner_roku);
        bindKeyButton(RokuKey.INPUTAV1, R.id.av1_roku);
        bindKeyButton(RokuKey.INPUTHDMI1, R.id.hdmi1_roku);
        bindKeyButton(RokuKey.INPUTHDMI2, R.id.hdmi2_roku);
        bindKeyButton(RokuKey.INPUTHDMI3, R.id.hdmi3_roku);
        bindKeyButton(RokuKey.INPUTHDMI4, R.id.hdmi4_roku);
        bindKeyButton(RokuKey.BACK, R.id.back_button_roku);
        bindKeyButton(RokuKey.UP, R.id.up_button_roku);
        bindKeyButton(RokuKey.HOME, R.id.home_button_roku);
        bindKeyButton(RokuKey.LEFT, R.id.left_button_roku);
        bindKeyButton(RokuKey.SELECT, R.id.select_button_roku);
        bindKeyButton(RokuKey.RIGHT, R.id.right_button_roku);
        bindKeyButton(RokuKey.INTANT_REPLAY, R.id.instant_replay_button_roku);
        bindKeyButton(RokuKey.DOWN, R.id.down_button_roku);
        bindKeyButton(RokuKey.INFO, R.id.info_button_roku);
        bindKeyButton(RokuKey.REV, R.id.rev_button_roku);
        bindKeyButton(RokuKey.PLAY, R.id.play_button);
        bindKeyButton(RokuKey.FWD, R.id.fwd_button_roku);
        bindKeyButton(RokuKey.VOLUME_UP, R.id.volumeUp_button_roku);
        bindKeyButton(RokuKey.VOLUME_DOWN, R.id.volumeDowm_button_roku);
        bindKeyButton(RokuKey.VOLUME_MUTE, R.id.volumeMute_button_roku);
        bindKeyButton(RokuKey.CHANNELDOWN, R.id.channelDowm_button_roku);
        bindKeyButton(RokuKey.CHANNELUP, R.id.channelUp_button_roku);

        Button appsList_btn = findViewById(R.id.appsList_roku);
        appsList_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The apps list is started first, and the interstitial is then shown from this
                // activity.
                Intent intent = new Intent(getApplicationContext(), AppsListRoku.class);
                startActivity(intent);
                showInterstitialAd();
            }
        });

        // The original background is saved so DelayTask can restore it when the row opens;
        // resource 0 removes it until then.
        defaultBackground = inputField.getBackground();
        inputField.setBackgroundResource(0); // Remove background initially

        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for IME_ACTION_DONE together with a DEL key-down event; in
                // every other case false leaves the action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE && event != null && event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendBackspace();
                    return true;
                }
                return false;
            }
        });

// Add TextWatcher to monitor changes in the EditText
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString();

                // An empty field sends one backspace per character in previousText: going from
                // "abc" to "" sends 3.
                if (newText.equals("")) {
                    int backspaceCount = previousText.length() - newText.length();
                    for (int i = 0; i < backspaceCount; i++) {
                        sendBackspace();
                    }
                    previousText = newText; // Update the previous text
                    return;
                }

                String lastEntry = null;
                // A jump of more than one character, such as a paste or voice result, sends the
                // part added after the text already sent, or the whole new text when that text is
                // not its start.
                int addedLength = newText.length() - previousText.length();
                if (addedLength > 1) {
                    // From "ne" to "news" the added length is 2 and "ws" is sent. From "ab" to
                    // "xyzw" the old text is not a prefix, so the whole "xyzw" is sent and no
                    // backspaces are sent for "ab".
                    String addedPart = newText.startsWith(previousText) ? newText.substring(previousText.length()) : newText;
                    previousText = newText;
                    sendLiteral(addedPart); // Send the added part
                    return;
                }

                if (newText.length() > 0) {
                    // newText is non-empty here, so lastEntry is its final character.
                    lastEntry = newText.substring(newText.length() - 1);
                }
                // A shrink sends one backspace per character removed.
                int backspaceCount = previousText.length() - newText.length();
                // A change that keeps the length, such as "ab" to "ac", leaves lastEntry as the
                // final character, so "c" is sent.
                if (backspaceCount > 0) {
                    lastEntry = "BACKSPACE";
                }

                previousText = newText; // Update the previous text

                if (lastEntry != null) {
                    if (lastEntry.equals("BACKSPACE")) {
                        // From "hello" to "he" backspaceCount is 3, so three backspace requests
                        // are queued.
                        for (int i = 0; i < backspaceCount; i++) {
                            sendBackspace();
                        }
                    } else {
                        sendLiteral(lastEntry);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !keyboardVisible) {
                    // Hide the icons and set the background to transparent when the EditText loses focus and the keyboard is hidden
                    searchIcon.setVisibility(View.INVISIBLE);
                    voiceSearchButton.setVisibility(View.INVISIBLE);
                    inputField.setBackgroundResource(0);

                    // Hide the keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden through the field's window token, which works
                    // even after the field has lost focus.
                    imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
                }
            }
        });

        // Opens the typing row: keyboardVisible guards the focus changes made while the row
        // appears, and DelayTask clears it again after 500 ms.
        Button keyboardButton = findViewById(R.id.keyboard_button_roku);
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the keyboard layout
                keyboardLayout.setVisibility(View.VISIBLE);
                keyboardVisible = true;

                // Wait for a moment before scrolling
                new DelayTask().execute();

                // Show the keyboard
                inputField.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The field is given focus before showSoftInput, so the keyboard opens for this
                // field.
                imm.showSoftInput(inputField, 0);
            }
        });
    }

    /**
     * Sleeps 500 ms on a background thread so the row's layout settles, then finishes on the main
     * thread in onPostExecute; each keyboard button tap starts a new task.
     */
    private class DelayTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                // An interrupt is ignored, so the delay can end early, and the scroll still
                // happens.
                Thread.sleep(500); // Wait for half a second
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // After the delay, scroll to the bottom
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);

            // Show the icons and set a default background when the keyboard is shown
            searchIcon.setVisibility(View.VISIBLE);
            voiceSearchButton.setVisibility(View.VISIBLE);
            inputField.setBackground(defaultBackground);
            inputField.requestFocus();
            // From here on, losing focus collapses the search row and hides the keyboard again.
            keyboardVisible = false;
        }
    }
}

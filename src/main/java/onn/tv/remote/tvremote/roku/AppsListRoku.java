package onn.tv.remote.tvremote.roku;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

import javax.net.ssl.HttpsURLConnection;

import z1.v_2;
import z1.w_2;

public class AppsListRoku extends Activity {
    BufferedReader reader = null;
    ByteArrayOutputStream launchBuffer = null;
    ByteArrayOutputStream queryBuffer = null;
    /**
     * Filled once in onCreate; launchApp and loadApps only append paths to copies of it, so it
     * must be set before either runs.
     */
    StringBuilder baseUrlBuilder = new StringBuilder();
    /**
     * Static, so the last URL built by either method is shared by every instance; the loadApps
     * thread opens its connection to this value.
     */
    public static String requestUrl;
    public ListView listView;
    public ChoiceListAdapter adapter;


    private void launchApp(final String appId) {
        StringBuilder launchUrl = new StringBuilder();
        launchUrl.append(baseUrlBuilder);
        launchUrl.append("launch");
        launchUrl.append("/");
        launchUrl.append(appId);
        requestUrl = launchUrl.toString();
        // The request runs on a new thread because Android rejects network calls on the main
        // thread; nothing from the response is passed back to the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each request has its own connection and stream, so quick taps and the list's
                // loading don't disturb each other's requests.
                HttpURLConnection connection = null;
                InputStream inputStream;
                int bytesRead;
                try {
                    // Create URL
                    URL endpoint = new URL(launchUrl.toString());
                    // HttpsURLConnection extends HttpURLConnection, so both branches give the same
                    // type to the connection.
                    if (endpoint.getProtocol().equalsIgnoreCase("http")) {
                        connection = (HttpURLConnection) endpoint.openConnection();
                    } else {
                        connection = (HttpsURLConnection) endpoint.openConnection();

                    }
                    connection.setRequestProperty("User-Agent", "Roku");
                    connection.setConnectTimeout(6000);
                    connection.setReadTimeout(6000);
                    // The POST body is empty: out has length 0, and fixed-length streaming mode
                    // sends that as a Content-Length of 0.
                    String payload = "";
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);

                    final byte[] out = payload.getBytes(StandardCharsets.UTF_8);

                    connection.setFixedLengthStreamingMode(out.length);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    connection.connect();

                    try (OutputStream os = connection.getOutputStream()) {
                        os.write(out);
                    }


                    //this is our input to process the resulting data from the HTTP Request
                    inputStream = connection.getInputStream();

                    //read the data in 4K chunks
                    byte[] buffer = new byte[4096];

                    // read returns -1 at end of stream; the > 0 test also stops on a zero-byte
                    // read.
                    while ((bytesRead = inputStream.read(buffer)) > 0) {

                        //is the output bufer there?  If not, create it..
                        if (queryBuffer == null) {
                            queryBuffer = new ByteArrayOutputStream();
                        }
                        queryBuffer.write(buffer, 0, bytesRead);

                    }

                } catch (IOException ex) {

                    //housekeeping
                    ex.printStackTrace();

                } finally {

                    //housekeeping
                    //make sure the stream is closed
                    if (reader != null) {
                        try {
                            reader.close();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    //close request connection
                    if (connection != null) {
                        // Runs after an IOException as well, so the connection opened for this
                        // request is always released.
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Binds the ad to the views of ad_unified_gto_roku: each asset view is registered and filled
     * first, and setNativeAd is called only after all of them are in place.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {


        adView.setMediaView(adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.c());


        // A missing body or call-to-action becomes INVISIBLE and keeps its space, while a missing
        // icon below is GONE and the media view shows in its place; with an icon the media view is
        // GONE instead.
        if (nativeAd.a() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.a());
        }

        if (nativeAd.b() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.b());
        }

        if (nativeAd.d() == null) {
            adView.getIconView().setVisibility(View.GONE);
            adView.getMediaView().setVisibility(View.VISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.d().a());
            adView.getIconView().setVisibility(View.VISIBLE);
            adView.getMediaView().setVisibility(View.GONE);
        }


        adView.setNativeAd(nativeAd);
        // An ad without media content has no video controller.
        v_2 vc = nativeAd.e() == null ? null : nativeAd.e().getVideoController();

        if (vc != null && vc.a()) {

            vc.b(new v_2.a_2() {

                @Override
                public void a() {

                    super.a();
                }
            });
        }
    }

    private void loadApps() {

            requestUrl = baseUrlBuilder + "query/apps";
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    InputStream inputStream;
                    int bytesRead;
                    // Each load has its own buffer, created on the first read, so a reload never
                    // appends to or clears another load's bytes.
                    ByteArrayOutputStream responseBuffer = null;
                    try {

                        // Create URL
                        URL endpoint = new URL(requestUrl);
                        connection = (HttpURLConnection) endpoint.openConnection();

                        connection.setRequestProperty("User-Agent", "Roku");
                        connection.setConnectTimeout(6000);
                        connection.setReadTimeout(6000);

                        connection.setRequestMethod("GET");
                        inputStream = connection.getInputStream();
                        connection.connect();
                        //this is our input to process the resulting data from the HTTP Request


                        //read the data in 4K chunks
                        byte[] buffer = new byte[4096];

                        while ((bytesRead = inputStream.read(buffer)) > 0) {

                            //is the output bufer there?  If not, create it..
                            if (responseBuffer == null) {
                                responseBuffer = new ByteArrayOutputStream();
                            }
                            responseBuffer.write(buffer, 0, bytesRead);

                        }


                    } catch (IOException ex) {

                        //housekeeping
                        ex.printStackTrace();

                    } finally {

                        //housekeeping
                        //make sure the stream is closed
                        if (reader != null) {

                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        //close request connection
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }


                    SAXBuilder parser = new SAXBuilder();
                    try {
                        StringReader sReader = null;

                        Document document;

                        if (responseBuffer != null) {
                            try {
                                // new String without a charset uses the platform default, which is
                                // UTF-8 on Android.
                                sReader = new StringReader(new String(responseBuffer.toByteArray()));

                            } catch (UnknownError unknownError) {
                                Toast.makeText(AppsListRoku.this, "There seems to be some network issue, Please Try again", Toast.LENGTH_SHORT).show();
                                unknownError.printStackTrace();
                            }
                        }
                        document = parser.build(sReader);

                        Log.d("Document", String.valueOf(document));

                        // Only direct children of the root are read; children with no id attribute
                        // are skipped, and for each kept one the element text becomes the name and
                        // the type and version attributes fill the rest.
                        List<Element> documentElements = document.getRootElement().getChildren();

                        for (int i = 0; i < documentElements.size(); i++) {

                            Element currentElement = documentElements.get(i);

                            if (currentElement.getAttribute("id") != null) {
                                final AppItem item = new AppItem();
                                item.setId(currentElement.getAttribute("id").getValue());
                                item.setName(currentElement.getText());
                                item.setType(currentElement.getAttribute("type").getValue());
                                item.setVersion(currentElement.getAttribute("version").getValue());
                                item.setIconUrl(baseUrlBuilder + "query/icon/" + item.getId());
                                // List adapters must be changed on the UI thread; item is final so
                                // this runnable can capture it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.add(item);
                                    }
                                });
                            }
                        }
                    } catch (JDOMException | IOException e) {
                        // A read or parse failure is printed, and the list keeps the items added
                        // so far.
                        e.printStackTrace();
                    }

                }
            }).start();

        // Each load swaps in a new empty adapter, so the list shows only this load's items.
        // Creating it after the thread starts still works: loadApps runs on the UI thread, and
        // runnables posted through runOnUiThread only run after it returns.
        adapter = new ChoiceListAdapter(AppsListRoku.this, R.layout.app_item_roku);
        listView.setAdapter(adapter);
    }

    /**
     * First step of the native ad fallback chain: when adLoadListener's override is called,
     * loadMediumNativeAd runs, and its own override moves on to loadAllPricesNativeAd. A load at
     * any step inflates ad_unified_gto_roku, fills it through populateNativeAd and puts it into
     * fl_adplaceholder_roku.
     */
    private void loadHighNativeAd() {
        z1.e_2.a_2 builder = new z1.e_2.a_2(this, getString(R.string.native_rokuAndroid_Remote_High));

        builder.c(new NativeAd.OnNativeAdLoadedListener() {


            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder_roku);
                @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_gto_roku, null);


                populateNativeAd(nativeAd, adView);
                // Clearing first means an ad from a later load replaces the one already shown
                // instead of stacking below it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });

        w_2 videoOptions = new w_2.a_2().b(true).a();

        o2.b_2 adOptions = new o2.b_2.a_2().h(videoOptions).d(2).f(true).a();

        builder.g(adOptions);

        z1.c_2 adLoadListener = new z1.c_2() {
            @Override
            public void l(z1.l_2 loadAdError) {

                loadMediumNativeAd();
            }
        };

        z1.e_2 adLoader = builder.e(adLoadListener).a();

        adLoader.a(new z1.f_2.a_2()
                .c());

    }

    // Shows the first interstitial ad that is available
    private void showExitAd() {
        // Slots are tried in order 1, 2, 3, 4: with slot 1 null and slot 2 set, slot 2 is used and
        // slots 3 and 4 are not read. With all four null the method returns without any call.
        k2.a_2 interstitialAd1 = AdPreloader.interstitialAd1;
        if (interstitialAd1 == null) {
            interstitialAd1 = AdPreloader.interstitialAd2;
            if (interstitialAd1 == null) {
                interstitialAd1 = AdPreloader.interstitialAd3;
                if (interstitialAd1 == null) {
                    interstitialAd1 = AdPreloader.interstitialAd4;
                    if (interstitialAd1 == null)
                        return;
                }
            }
        }
        interstitialAd1.e(AppsListRoku.this);
    }

    /**
     * Last step of the chain: its listener override is empty, so if this load fails the
     * placeholder keeps whatever it already holds.
     */
    public void loadAllPricesNativeAd() {
        z1.e_2.a_2 builder = new z1.e_2.a_2(this, getString(R.string.native_rokuAndroid_Remote_All_Prices));

        builder.c(new NativeAd.OnNativeAdLoadedListener() {


            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder_roku);
                @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_gto_roku, null);

                populateNativeAd(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });
        w_2 videoOptions = new w_2.a_2().b(true).a();

        o2.b_2 adOptions = new o2.b_2.a_2().h(videoOptions).d(2).f(true).a();

        builder.g(adOptions);

        z1.c_2 adLoadListener = new z1.c_2() {
            @Override
            public void l(z1.l_2 loadAdError) {

            }
        };

        z1.e_2 adLoader = builder.e(adLoadListener).a();

        adLoader.a(new z1.f_2.a_2()
                .c());
        Log.d("log_pa_native_all", "pa_ad_all");

    }

    /**
     * Middle step of the chain: loadHighNativeAd's listener override calls it, and its own
     * override calls loadAllPricesNativeAd.
     */
    public void loadMediumNativeAd() {


        z1.e_2.a_2 builder = new z1.e_2.a_2(this, getString(R.string.native_rokuAndroid_Remote_Medium));

        builder.c(new NativeAd.OnNativeAdLoadedListener() {


            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder_roku);
                @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_gto_roku, null);


                populateNativeAd(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });
        w_2 videoOptions = new w_2.a_2().b(true).a();

        o2.b_2 adOptions = new o2.b_2.a_2().h(videoOptions).d(2).f(true).a();

        builder.g(adOptions);

        z1.c_2 adLoadListener = new z1.c_2() {
            @Override
            public void l(z1.l_2 loadAdError) {
                loadAllPricesNativeAd();
            }
        };

        z1.e_2 adLoader = builder.e(adLoadListener).a();

        adLoader.a(new z1.f_2.a_2()
                .c());
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showExitAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher_rokuandroid)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
        // Thread.NORM_PRIORITY is 5, so image work runs at priority 3, below normal threads.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Only one size of each image is kept in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 × 1024 × 1024 = 52428800 bytes of disk cache, with files named by the MD5 generator
        // above.
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        // LIFO: the image queued last loads first, so rows just scrolled into view are served
        // before older requests.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.defaultDisplayImageOptions(defaultOptions);

        ImageLoader.getInstance().init(config.build());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_list_roku);
        baseUrlBuilder.append("http://");
        baseUrlBuilder.append(MainActivity_Roku.selectedDeviceIp).append(":");
        baseUrlBuilder.append(8060).append("/");
        if (!_LogoScreen.removeNativeAds) {
            loadHighNativeAd();
        }
        // listView must be found before loadApps, which sets its adapter.
        listView = findViewById(R.id.appListView);
        loadApps();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                AppItem item = (AppItem) parent.getItemAtPosition(position);
                // The tapped row's AppItem supplies the id for the launch request.
                launchApp(item.getId());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.clear();
    }

    /**
     * Set only by onPause, so onResume reloads after a pause; the first onResume after onCreate
     * sees false and skips, because onCreate has already loaded.
     */
    boolean listCleared = false;

    @Override
    public void onPause() {
        super.onPause();
        // The list is emptied on every pause and loaded again on resume.
        adapter.clear();
        listCleared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listCleared) {
            listCleared = false;
            loadApps();
        }
    }
}

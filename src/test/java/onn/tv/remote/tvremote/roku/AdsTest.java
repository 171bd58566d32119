/*
 * Checks which ads each screen asks for and shows. It reads two things: the child views in each
 * screen's fl_adplaceholder_roku slot, and the messages the ad classes log under "AdLoader" and
 * "InterstitialAd". Every test reaches its screens through AppHost: main screen, then the
 * saved-device row to the remote, then appsList_roku to the apps screen. The static flags set here
 * (MobileAds.failLoads, NativeAd.withoutMediaContent) and the AdPreloader fields are shared by the
 * whole sandbox, so tearDown's close must reset them.
 */
package onn.tv.remote.tvremote.roku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() throws Exception {
        // Closing destroys every started activity and resets the static ad flags and interstitial
        // fields, so a test that sets failLoads cannot make the next test's loads fail.
        host.close();
    }

    /**
     * Asserts exactly one child first, so an empty slot or a doubled ad fails with a count rather
     * than a cast or null error.
     */
    private static String headlineIn(Activity screen) {
        FrameLayout slot = screen.findViewById(R.id.fl_adplaceholder_roku);
        assertEquals(1, slot.getChildCount());
        return ((TextView) slot.getChildAt(0).findViewById(R.id.ad_headline)).getText().toString();
    }

    @Test
    public void eachScreensSlotHoldsANativeAdEvenOneWithoutMediaContent() throws Exception {
        // With this flag set, every native ad that loads carries no media content; the slot must
        // still get filled.
        NativeAd.withoutMediaContent = true;
        AppHost.prefs("roku_url").edit().putString("roku_url_string", "127.0.0.1").commit();
        MainActivity_Roku main = host.mainScreen();
        host.idle(100);
        // The headline is compared with the ad unit's string, so the assertion names the unit that
        // filled the slot: Main_High here, Remote_High on both later screens.
        assertEquals(main.getString(R.string.native_rokuAndroid_Main_High), headlineIn(main));
        main.findViewById(R.id.ll_saved_roku).performClick();
        Activity remote = host.next();
        host.idle(100);
        assertEquals(main.getString(R.string.native_rokuAndroid_Remote_High), headlineIn(remote));
        remote.findViewById(R.id.appsList_roku).performClick();
        Activity apps = host.next();
        host.idle(100);
        assertEquals(main.getString(R.string.native_rokuAndroid_Remote_High), headlineIn(apps));
    }

    @Test
    public void whenLoadsFailEachScreenAsksTheHighThenMediumThenAllPricesUnit() throws Exception {
        // Every load now fails, so each screen has to walk its whole chain of units.
        MobileAds.failLoads = true;
        RemoteActivity_Roku remote = host.remoteScreen();
        remote.findViewById(R.id.appsList_roku).performClick();
        host.next();
        host.idle(100);
        List<String> expected = new ArrayList<>();
        // Nine loads in start order: main's High, Medium and All_prices units, then the remote's
        // three, then the apps screen's same three remote units. Each screen tries the next unit
        // only after a failure, and stops after its third.
        for (int unit : new int[] {R.string.native_rokuAndroid_Main_High, R.string.native_rokuAndroid_Main_Medium,
                R.string.native_rokuAndroid_Main_All_prices, R.string.native_rokuAndroid_Remote_High,
                R.string.native_rokuAndroid_Remote_Medium, R.string.native_rokuAndroid_Remote_All_Prices,
                R.string.native_rokuAndroid_Remote_High, R.string.native_rokuAndroid_Remote_Medium,
                R.string.native_rokuAndroid_Remote_All_Prices}) {
            expected.add("Loading " + remote.getString(unit));
        }
        assertEquals(expected, AppHost.log("AdLoader"));
    }

    @Test
    public void theFirstPreloadedInterstitialIsShownOnNavigationAndNotAgain() throws Exception {
        RemoteActivity_Roku remote = host.remoteScreen();
        // Reaching the remote already showed one interstitial, and showing it cleared
        // interstitialAd1.
        assertEquals(Collections.singletonList("Showing ca-app-pub-0000000000000000/0000000001"), AppHost.log("InterstitialAd"));
        assertNull(AdPreloader.interstitialAd1);
        remote.findViewById(R.id.appsList_roku).performClick();
        host.next();
        // Nothing was preloaded again, so opening the apps screen shows none and the count stays
        // 1.
        assertEquals(1, AppHost.log("InterstitialAd").size());
        // A fresh preload plus 100 ms for it to load makes the next back show one more; each
        // preload-then-back pair adds exactly one.
        AdPreloader.loadAds(remote);
        host.idle(100);
        host.back();
        assertEquals(2, AppHost.log("InterstitialAd").size());
        AdPreloader.loadAds(remote);
        host.idle(100);
        host.back();
        assertEquals(3, AppHost.log("InterstitialAd").size());
    }

    @Test
    public void removeInterstitialAdsSkipsThePreload() throws Exception {
        // With this preference true, nothing is preloaded and navigation shows no interstitial at
        // all.
        AppHost.prefs("roku_remove_interstitial_ads").edit().putBoolean("roku_remove_interstitial_ads_id", true).commit();
        host.remoteScreen().findViewById(R.id.appsList_roku).performClick();
        host.next();
        assertNull(AdPreloader.interstitialAd1);
        assertTrue(AppHost.log("InterstitialAd").isEmpty());
    }
}

/*
 * Tests the splash screen, the app-open ad and the in-app review flow by timing. Time moves only
 * as host.idle advances the main looper's clock, so the tests can sit just before and just after
 * each deadline. Ad shows and review launches are counted from the "AppOpenAd" and "ReviewManager"
 * log tags. The use-count and rate-us preferences decide whether a review flow runs at all.
 */
package onn.tv.remote.tvremote.roku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void splashCountsTheUseThenShowsTheAppOpenAdAndOpensTheMainScreenAfterFourSeconds() throws Exception {
        Activity splash = host.launch();
        assertTrue(splash instanceof _LogoScreen);
        // The splash counts this launch at once, taking the use count from 0 to 1.
        assertEquals(1, AppHost.prefs("user_use_count_inappReview").getInt("user_use_count_inappReview_id", 0));
        // 3900 ms is just under the four seconds, so there is no next screen and no ad yet; 200 ms
        // more reaches 4100 ms.
        host.idle(3900);
        assertNull(host.next());
        assertTrue(AppHost.log("AppOpenAd").isEmpty());
        host.idle(200);
        // The app-open ad and the main screen come at the same moment, and the splash finishes.
        assertEquals(1, AppHost.log("AppOpenAd").size());
        assertTrue(host.next() instanceof MainActivity_Roku);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void afterADevicePickAndMoreThanOneUseTheMainScreenAndAMinuteIntoTheRemoteRunTheReviewFlow() throws Exception {
        // 3 is the value a device pick writes. Use count 1 becomes 2 with this launch, which is
        // more than one use.
        AppHost.prefs("roku_rate_us").edit().putInt("roku_rate_us_id", 3).commit();
        AppHost.prefs("user_use_count_inappReview").edit().putInt("user_use_count_inappReview_id", 1).commit();
        host.remoteScreen();
        // The main screen launches its review as it opens, before the remote's.
        assertEquals(Collections.singletonList("Review flow launched on MainActivity_Roku"), AppHost.log("ReviewManager"));
        // Nothing happens at 59000 ms; one more second reaches 60000 ms and the remote launches
        // its own review.
        host.idle(59000);
        assertEquals(1, AppHost.log("ReviewManager").size());
        host.idle(1000);
        assertEquals(Arrays.asList("Review flow launched on MainActivity_Roku", "Review flow launched on RemoteActivity_Roku"),
                AppHost.log("ReviewManager"));
    }

    @Test
    public void noReviewFlowBeforeADeviceWasPicked() throws Exception {
        // A high use count alone is not enough: with no rate-us value, no review runs even after
        // 61 seconds.
        AppHost.prefs("user_use_count_inappReview").edit().putInt("user_use_count_inappReview_id", 5).commit();
        host.remoteScreen();
        host.idle(61000);
        assertTrue(AppHost.log("ReviewManager").isEmpty());
    }

    @Test
    public void appOpenAdShowsOnReturnToTheForegroundButNotAfterBackOnTheMainScreen() throws Exception {
        MainActivity_Roku main = host.mainScreen();
        ActivityController<? extends Activity> controller = host.controllerOf(main);
        host.idle(1000);
        // This one show is the splash's, from the four seconds mainScreen idled.
        assertEquals(1, AppHost.log("AppOpenAd").size());

        // Stopping and then restarting the only screen brings the app back to the foreground,
        // which shows a second ad.
        controller.pause().stop();
        host.idle(1000);
        controller.restart().resume();
        host.idle(1000);
        assertEquals(2, AppHost.log("AppOpenAd").size());

        // After back leaves the main screen, starting it again directly shows no new ad, so the
        // count stays 2.
        host.back();
        host.idle(1000);
        host.start(new Intent(AppHost.app(), MainActivity_Roku.class));
        host.idle(1000);
        assertEquals(2, AppHost.log("AppOpenAd").size());
    }
}

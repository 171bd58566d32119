/*
 * Tests the apps screen against the TV that AppHost.tv() runs. That TV answers the apps query from
 * stubs/roku/apps.xml and records each request as text such as "icon 12" or "launch 837". The list
 * fills on a background fetch, so the tests poll with host.await instead of idling for a fixed
 * time. The last test checks that the remove-native-ads preference leaves the ad slot empty.
 */
package onn.tv.remote.tvremote.roku;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsListTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    private AppsListRoku openApps() throws Exception {
        // Starts the TV before any screen opens, so the remote and apps screens find it listening.
        AppHost.tv();
        host.remoteScreen().findViewById(R.id.appsList_roku).performClick();
        return (AppsListRoku) host.next();
    }

    @Test
    public void theTvsAppsAreListedWithTheirIconsAndTappingOneLaunchesIt() throws Exception {
        ListView list = openApps().findViewById(R.id.appListView);
        // Polls the looper for up to ten seconds until all three apps from the TV's answer are
        // listed.
        host.await(() -> list.getAdapter().getCount() == 3);
        // Each row gives the expected title (the app's name), subtitle (its version) and the app
        // id that the TV sees in icon and launch requests, in the order of the TV's answer.
        String[][] apps = {{"Movies", "4.2.8", "12"}, {"Videos", "2.21.9", "837"}, {"Music", "1.4.3", "2213"}};
        for (int i = 0; i < apps.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(apps[i][0], ((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
            assertEquals(apps[i][1], ((TextView) row.findViewById(R.id.itemSubTitle)).getText().toString());
            // The row's image is fetched from the TV by app id; awaitRequest checks containment,
            // so fetches may arrive in any order.
            host.awaitRequest("icon " + apps[i][2]);
        }
        View videos = list.getAdapter().getView(1, null, list);
        View music = list.getAdapter().getView(2, null, list);
        // Two taps in a row must both reach the TV as launches of their own app ids.
        list.performItemClick(videos, 1, 1);
        list.performItemClick(music, 2, 2);
        host.awaitRequest("launch 837");
        host.awaitRequest("launch 2213");
    }

    @Test
    public void theListIsLoadedAgainWhenTheScreenComesBack() throws Exception {
        AppsListRoku apps = openApps();
        ListView list = apps.findViewById(R.id.appListView);
        host.await(() -> list.getAdapter().getCount() == 3);
        // Resuming loads the list again. It has to replace the rows, not append them: 3 before,
        // still 3 after, never 6.
        host.controllerOf(apps).pause().resume();
        host.await(() -> list.getAdapter().getCount() == 3);
        // Real-time sleep plus idling gives a late second fetch the chance to land before the
        // final count.
        Thread.sleep(300);
        host.idle(100);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void removeNativeAdsLeavesTheAppsScreensSlotEmpty() throws Exception {
        AppHost.prefs("roku_remove_native_ads").edit().putBoolean("roku_remove_native_ads_id", true).commit();
        AppsListRoku apps = openApps();
        // One second is enough for any ad load to finish, so an empty slot here means no ad was
        // placed.
        host.idle(1000);
        assertEquals(0, ((FrameLayout) apps.findViewById(R.id.fl_adplaceholder_roku)).getChildCount());
    }
}

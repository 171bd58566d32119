/*
 * Tests the main screen's SSDP scan and what picking a device saves and opens. The TV from
 * AppHost.tv() answers the app's search on RokuStandIn.SSDP_PORT. The last test instead points the
 * scan at its own UDP socket through the "ssdp.port" system property, to send a reply without a
 * LOCATION header. Results are read from static fields (MainActivity_Roku.deviceAdapter,
 * progressBar, selectedDeviceIp, SsdpScanner.socket) and from the saved preferences.
 */
package onn.tv.remote.tvremote.roku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    /**
     * The name the TV reports. It must match the row text, the saved name and the saved device
     * preset in a later test.
     */
    private static final String TV_NAME = "Stand-in TV ( StandIn+ECP-1 )";
    private final AppHost host = new AppHost();

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    private MainActivity_Roku discover() throws Exception {
        AppHost.tv();
        MainActivity_Roku main = host.mainScreen();
        // Waits up to ten seconds for the scan's first device to reach the shared adapter.
        host.await(() -> MainActivity_Roku.deviceAdapter.getCount() > 0);
        return main;
    }

    @Test
    public void theScanListsTheTvWithItsNameAndAddressAndSavesTheName() throws Exception {
        MainActivity_Roku main = discover();
        ListView list = main.findViewById(R.id.listdevices);
        // One TV answering gives exactly one row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(TV_NAME, ((TextView) row.findViewById(R.id.DeviceName)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) row.findViewById(R.id.DeviceIP)).getText().toString());
        // Once a device is listed, both the progress bar and the hint text are gone.
        assertEquals(View.GONE, main.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.textview_roku_main).getVisibility());
        // The name is saved on discovery alone, before any tap.
        assertEquals(TV_NAME, AppHost.prefs("roku_saved_device").getString("roku_device_string", ""));
        // No more replies come, and the scan still ends after its three seconds.
        host.await(() -> SsdpScanner.socket.isClosed());
    }

    @Test
    public void tappingTheTvOpensTheRemoteSavesItsAddressAndShowsTheInterstitial() throws Exception {
        ListView list = discover().findViewById(R.id.listdevices);
        // Position 0 with id 0 is the only row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(host.next() instanceof RemoteActivity_Roku);
        // The picked address is kept both in the static field and in roku_url, which is what the
        // saved row uses on a later launch.
        assertEquals("127.0.0.1", MainActivity_Roku.selectedDeviceIp);
        assertEquals("127.0.0.1", AppHost.prefs("roku_url").getString("roku_url_string", ""));
        // A pick writes 3 to roku_rate_us; StartTest presets that same value to allow the review
        // flow.
        assertEquals(3, AppHost.prefs("roku_rate_us").getInt("roku_rate_us_id", 0));
        assertEquals(1, AppHost.log("InterstitialAd").size());
    }

    @Test
    public void aSavedDeviceIsShownAndTappingItOpensTheRemoteForThatAddress() throws Exception {
        // With both preferences preset, the main screen shows the saved row without needing a
        // scan.
        AppHost.prefs("roku_saved_device").edit().putString("roku_device_string", TV_NAME).commit();
        AppHost.prefs("roku_url").edit().putString("roku_url_string", "127.0.0.1").commit();
        MainActivity_Roku main = host.mainScreen();
        View saved = main.findViewById(R.id.ll_saved_roku);
        assertEquals(View.VISIBLE, saved.getVisibility());
        assertEquals(TV_NAME, ((TextView) main.findViewById(R.id.saved_device_name)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) main.findViewById(R.id.saved_device_ip)).getText().toString());
        saved.performClick();
        RemoteActivity_Roku remote = (RemoteActivity_Roku) host.next();
        // The Home press reaching the TV proves the remote sends to the saved 127.0.0.1.
        remote.findViewById(R.id.home_button_roku).performClick();
        host.awaitRequest("keypress Home");
    }

    @Test
    public void aReplyWithoutLocationAddsNoDevice() throws Exception {
        // Port 0 lets the system pick a free port, bound to loopback so the scan's search reaches
        // it.
        try (DatagramSocket fakeTv = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            // Must be set before mainScreen starts the scan. The finally block sets it back so
            // later tests scan the usual port.
            System.setProperty("ssdp.port", String.valueOf(fakeTv.getLocalPort()));
            host.mainScreen();
            DatagramPacket search = new DatagramPacket(new byte[1024], 1024);
            // Blocks until the app's search arrives; its source address is where the reply must
            // go.
            fakeTv.receive(search);
            // A valid status line and ST header but no LOCATION, so there is no address to list.
            byte[] reply = "HTTP/1.1 200 OK\r\nST: roku:ecp\r\n\r\n".getBytes(StandardCharsets.US_ASCII);
            fakeTv.send(new DatagramPacket(reply, reply.length, search.getSocketAddress()));
            // The scanner thread runs in real time, so the sleep lets it handle the reply before
            // idling runs any work it posted.
            Thread.sleep(500);
            host.idle(1000);
            assertTrue(MainActivity_Roku.deviceAdapter.isEmpty());
            // With no device listed, the screen stays in its searching state.
            assertEquals(View.VISIBLE, MainActivity_Roku.progressBar.getVisibility());
        } finally {
            System.setProperty("ssdp.port", "1901");
        }
    }
}

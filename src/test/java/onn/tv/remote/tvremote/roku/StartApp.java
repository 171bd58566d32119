package onn.tv.remote.tvremote.roku;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric (the README's start command, with the TV stand-in running):
 * starts the app from its launcher, lets the splash open the main screen and the scan fill its
 * device list, and shows the Android log and each screen on stdout. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        // The log goes to stdout as the run goes.
        ShadowLog.stream = System.out;
        try (AppHost host = new AppHost()) {
            Activity screen = host.launch();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            // 4000 ms of looper time lets the splash open the main screen.
            host.idle(4000);
            screen = host.next();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            // The scan gets up to five seconds of real time to add a device. If none is found, no
            // device line is printed and nothing fails.
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end && MainActivity_Roku.deviceAdapter.isEmpty()) {
                host.idle(10);
                Thread.sleep(20);
            }
            for (int i = 0; i < MainActivity_Roku.deviceAdapter.getCount(); i++) {
                RokuDevice device = (RokuDevice) MainActivity_Roku.deviceAdapter.getItem(i);
                System.out.println("Device list: " + device.getName() + "  " + device.getIp());
            }
        }
    }
}

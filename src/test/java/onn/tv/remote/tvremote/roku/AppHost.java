package onn.tv.remote.tvremote.roku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import roku.RokuStandIn;

/**
 * The host's part under Robolectric, as Android does it around the app: the startup provider, the
 * launcher activity, each activity the app asks for, and the main looper while the app's threads
 * and the TV stand-in work in real time.
 */
class AppHost implements AutoCloseable {
    private static RokuStandIn tv;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** The TV stand-in, started in this process on first use, with no requests recorded yet. */
    static RokuStandIn tv() {
        if (tv == null) {
            try {
                // The path is relative to the working directory, so the tests must run from the
                // project root.
                tv = new RokuStandIn(Files.readAllBytes(Paths.get("stubs/roku/apps.xml")));
                tv.start(RokuStandIn.SSDP_PORT);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return tv;
    }

    /** Runs the main looper until the TV stand-in has received this request. */
    void awaitRequest(String request) throws InterruptedException {
        await(() -> tv().requests().contains(request));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates the startup provider, then starts the activity that the launcher intent names. */
    Activity launch() throws Exception {
        // The startup provider is set up before the activity so androidx startup initializers run
        // as they would at app start.
        Robolectric.setupContentProvider(InitializationProvider.class, app().getPackageName() + ".androidx-startup");
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    Activity start(Intent intent) throws Exception {
        // The intent must name its component; an intent without one throws NullPointerException
        // here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Starts the activity that the app asked for last, or gives null if it asked for none; the one
     * below pauses, then stops, or is destroyed if it finished.
     */
    Activity next() throws Exception {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // The one below pauses before the new activity starts, and it stops or is destroyed only
        // after that activity is set up.
        ActivityController<? extends Activity> below = controllers.get(controllers.size() - 1);
        below.pause();
        Activity started = start(intent);
        if (below.get().isFinishing()) {
            below.close();
            controllers.remove(below);
        } else {
            below.stop();
        }
        return started;
    }

    /** Presses back on the top activity; if it finishes, the one below, if any, comes back. */
    void back() {
        ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
        top.get().onBackPressed();
        if (top.get().isFinishing()) {
            top.pause();
            controllers.remove(top);
            if (!controllers.isEmpty()) {
                // The one below restarts and resumes before the finished one is destroyed.
                controllers.get(controllers.size() - 1).restart().resume();
            }
            top.close();
        }
    }

    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalArgumentException(activity + " was not started here");
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round runs 10 ms of looper time so posted callbacks run, then sleeps 20 ms so
            // the real threads get time.
            idle(10);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Launches the app and lets the splash open the main screen. */
    MainActivity_Roku mainScreen() throws Exception {
        launch();
        // The splash opens the main screen after 4000 ms of looper time.
        idle(4000);
        return (MainActivity_Roku) next();
    }

    /** Launches the app with a saved device at 127.0.0.1 and taps its row on the main screen. */
    RemoteActivity_Roku remoteScreen() throws Exception {
        prefs("roku_url").edit().putString("roku_url_string", "127.0.0.1").commit();
        mainScreen().findViewById(R.id.ll_saved_roku).performClick();
        return (RemoteActivity_Roku) next();
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Destroys what was started, lets the process lifecycle report ON_STOP, and undoes what the
     * shared sandbox would carry into the next test.
     */
    @Override
    public void close() throws Exception {
        // Destroys the activities from the top down, the reverse of the order they were started
        // in.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).close();
        }
        // ProcessLifecycleOwner reports ON_STOP only after a delay, so 1000 ms of looper time lets
        // it through.
        idle(1000);
        // The process lifecycle outlives each test's application. If the observer stayed, the next
        // test would have two.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) app());
        // AppInitializer keeps a static instance that would carry over into the next test.
        // Clearing it lets the startup provider run the initializers again.
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        MobileAds.failLoads = false;
        NativeAd.withoutMediaContent = false;
        // These static slots would otherwise hand a preloaded ad to the next test.
        AdPreloader.interstitialAd1 = AdPreloader.interstitialAd2 = AdPreloader.interstitialAd3 = AdPreloader.interstitialAd4 = null;
        if (tv != null) {
            tv.requests().clear();
        }
    }
}

package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.zaldalio.hws3000en.settings.bluetooth.BleService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Stands in for the parts of Android the app leans on, run inside Robolectric: the Bluetooth
 * adapter (present and on), the permission grants, BleService bound for bindService, the phone's
 * GPS, the stations a Bluetooth scan finds, and starting the app from its launcher entry. Tests
 * and the start command (AppStart) use it; other stand-in stations register through addStation.
 */
public final class Host {
    private static final List<BluetoothDevice> STATIONS = new ArrayList<>();

    private Host() {
    }

    /**
     * Prepares the phone: Bluetooth on, the app's permissions granted (including the Bluetooth
     * ones Android grants an app built for SDK 28 by itself), GPS on, and BleService's binder
     * handed to bindService. Clears stations of an earlier run.
     */
    public static Application install() {
        Application app = RuntimeEnvironment.getApplication();
        STATIONS.clear();
        HostBluetoothDevice.forgetSockets();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BleService service = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                service.onBind(new Intent(app, BleService.class)));
        return app;
    }

    /** Makes a station discoverable: every scan the app starts reports it. */
    public static void addStation(BluetoothDevice station) {
        STATIONS.add(station);
    }

    static List<BluetoothDevice> stations() {
        return new ArrayList<>(STATIONS);
    }

    /** The phone's GPS gets a fix (longitude, latitude, altitude in m). */
    public static void gpsFix(double longitude, double latitude, double altitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setAltitude(altitude);
        location.setTime(System.currentTimeMillis());
        // Without this stamp the location shadow drops every fix after the first.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(location);
        idle();
    }

    /**
     * Starts the app as the launcher does: the manifest's launcher activity (WelcomeActivity),
     * 2 s on the clock, then the screen it hands on to. Returns that screen's controller.
     */
    public static <T extends Activity> ActivityController<T> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<Activity> welcome = start(launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the launcher screen started nothing");
        }
        if (welcome.get().isFinishing()) {
            welcome.pause().stop().destroy();
        }
        return start(next);
    }

    /** Starts a screen directly, as an explicit intent from another screen would. */
    public static <T extends Activity> ActivityController<T> start(Class<T> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the activity an intent names, through create, start, resume and the first layout. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread for ms of real time, letting the app's background threads run between. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Lets the main thread and the app's background threads run until condition holds (up to
     * 5 s of real time).
     */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 5000, () -> "condition not reached within 5 s");
    }

    /** As waitFor, up to timeoutMs; a timeout fails with what state says. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs, Supplier<String> state) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(state.get());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

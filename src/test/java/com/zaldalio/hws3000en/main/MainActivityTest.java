/*
 * Drives MainActivity under Robolectric against a stub host and one stub HWS3000 station. Before
 * each test, phone() clears the screen's static connection state, installs the host and registers
 * the station. launch() then creates a new screen, which shows the device picker at once.
 * connect() picks the station from that picker and waits for the link. Helpers read views of the
 * latest screen and the latest dialog, so each test must launch before reading. Readings sent by
 * the station are checked as they reach the tiles, the database and the broadcast, and then
 * through disconnect, reconnect, time setting, theme and back-press handling.
 */
package com.zaldalio.hws3000en.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.model.DevicePreference;
import com.zaldalio.hws3000en.model.LanguagePreference;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.host.Host;
import stubs.station.Hws3000Station;
import stubs.station.Hws3000Station.Reading;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    /**
     * The only HWS3000 every test registers. Tests send frames through it and check its link state
     * and the commands it receives.
     */
    private Hws3000Station station;
    /**
     * Replaced by each launch(), so text() and the view lookups always read the most recently
     * created screen.
     */
    private MainActivity main;

    @Before
    public void phone() {
        // Static state is cleared before install so that no connection left by an earlier test in
        // the same JVM reaches the next launch.
        phoneRestarts();
        app = Host.install();
        station = new Hws3000Station("HWS3000-0001", "00:11:22:33:44:55");
        Host.addStation(station.device());
    }

    // A fresh process: the screen's static connection state starts empty.
    private static void phoneRestarts() {
        ReflectionHelpers.setStaticField(MainActivity.class, "mConnected", false);
        MainActivity.mDeviceName = "";
    }

    private void launch() {
        main = Host.<MainActivity>launch().get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Dialog dialog() {
        // The most recent dialog of any kind. After launch it is the device picker, and after a
        // tap on the label or the clock it is the dialog that tap opened.
        return ShadowDialog.getLatestDialog();
    }

    private ListView deviceList() {
        return dialog().findViewById(R.id.lv_devices);
    }

    /**
     * Matches rows by Bluetooth name, where a null name matches a nameless device. It clicks the
     * first match, idles so the click handler runs, and fails when no row matches.
     */
    private void chooseDevice(String name) {
        ListView list = deviceList();
        for (int i = 0; i < list.getCount(); i++) {
            String row = list.getAdapter().getItem(i) == null ? null
                    : ((BluetoothDevice) list.getAdapter().getItem(i)).getName();
            if (name == null ? row == null : name.equals(row)) {
                shadowOf(list).performItemClick(i);
                Host.idle();
                return;
            }
        }
        throw new AssertionError(name + " not in the device list");
    }

    private void connect() {
        launch();
        chooseDevice("HWS3000-0001");
        // Waits for both the station's link and the header's model label, so that tests after
        // connect() see a fully connected screen.
        Host.waitFor(() -> station.isLinked() && text(R.id.tv_device_address).equals("HWS3000"));
    }

    @Test
    public void clockTicksEverySecond() {
        launch();
        ((TextView) main.findViewById(R.id.tv_system_time)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(R.id.tv_system_time).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void positionAndGpsIcon() {
        launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_gps).getVisibility());
        Host.gpsFix(113.5, 22.25, 12.5);
        // 113.5° is 113 whole degrees plus 0.5×60 = 30 minutes, and 22.25° is 22 degrees plus
        // 0.25×60 = 15 minutes, with zero seconds left.
        assertEquals("E 113°30'0.0\"", text(R.id.tv_E));
        assertEquals("N 22°15'0.0\"", text(R.id.tv_N));
        assertEquals("ALT:12.5m", text(R.id.tv_alt));
        // The app asks for fixes 10 s apart: a later one replaces the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Negative coordinates; only the altitude is checked here, shown with one decimal as 3.0.
        Host.gpsFix(-122.4194, -37.8136, 3);
        assertEquals("ALT:3.0m", text(R.id.tv_alt));
        // 22°14'59.9996" rounds up to a whole minute; 12.3 m is not rounded up from its binary tail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Host.gpsFix(113.5, 22.2499999, 12.3);
        assertEquals("N 22°15'0.0\"", text(R.id.tv_N));
        assertEquals("ALT:12.3m", text(R.id.tv_alt));

        // GPS switched off before the next start: no icon.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Provider state is read when the screen starts, so only a new launch hides the icon.
        launch();
        assertEquals(View.GONE, main.findViewById(R.id.iv_gps).getVisibility());
    }

    @Test
    public void withoutLocationPermissionAsksAndShowsNoPosition() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        launch();
        // The screen requests fine location when it is denied, and the fix sent afterwards is not
        // shown, so the tile stays "E ---".
        List<String> asked = Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.ACCESS_FINE_LOCATION));
        Host.gpsFix(113.5, 22.25, 12.5);
        assertEquals("E ---", text(R.id.tv_E));
    }

    @Test
    public void bluetoothIconFollowsAdapter() {
        launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_bluetooth).getVisibility());

        // As with GPS, the adapter state counts only at the next launch.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        launch();
        assertEquals(View.GONE, main.findViewById(R.id.iv_bluetooth).getVisibility());
    }

    @Test
    public void languageSwitchChangesTitlesAndIsStored() {
        launch();
        // The default language shows Chinese titles. Position 1 of the spinner switches to
        // English, updates the disconnected label too, and stores the choice in both
        // LanguagePreference and SimpleData.
        assertEquals("温度", text(R.id.tv_main_temp));
        ((Spinner) main.findViewById(R.id.sp_language)).setSelection(1);
        Host.idle();
        assertEquals("Temperature", text(R.id.tv_main_temp));
        assertEquals("DISCONNECT(CLICK)", text(R.id.tv_device_address));
        assertEquals(1, LanguagePreference.getLanguage());
        assertFalse(SimpleData.isChinese);
    }

    @Test
    public void deviceListScanStopsAndStarts() {
        launch();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The picker opens with discovery running, so the button offers to stop, and the
        // registered station is its single row.
        Button scan = dialog().findViewById(R.id.btn_search);
        assertTrue(dialog().isShowing());
        assertEquals(1, deviceList().getCount());
        assertEquals("停止搜索", scan.getText().toString());

        // The first click stops discovery and hides the progress bar. The second restarts it, and
        // the list still has one row, so a restart does not duplicate the known station.
        scan.performClick();
        Host.idle();
        assertFalse(adapter.isDiscovering());
        assertEquals("开始搜索", scan.getText().toString());
        assertEquals(View.INVISIBLE, dialog().findViewById(R.id.progressBar).getVisibility());

        scan.performClick();
        Host.idle();
        assertTrue(adapter.isDiscovering());
        assertEquals("停止搜索", scan.getText().toString());
        assertEquals(1, deviceList().getCount());
    }

    @Test
    public void hws3000ReadingsReachTilesDatabaseAndDetailScreens() throws Exception {
        connect();
        assertEquals("HWS3000-0001", main.getPresenter().DeviceName);
        // The station's address is stored as the last device, which
        // reconnectsLastStationOnNextStart later relies on.
        assertEquals("00:11:22:33:44:55", LastConnectedDevicePref.getLast());
        DBManager db = DBManager.getInstance(app);
        // Counts are taken after connecting and before any reading, so the checks below compare
        // increases and ignore rows already present.
        int temps = db.getTemps("0", "9").size();
        int rows = count(db.getAllInfo("0", "9"));

        // UV, CDP and light are not set, so their tiles keep the "---" and "------" placeholders.
        Reading reading = new Reading().temp(21.5).humidity(45.0).windSpeed(3.2).windDirection(270)
                .north(12.5).pressure(1013.2).rain(1.25).battery(3.7);
        station.send(reading);
        Host.waitFor(() -> text(R.id.tv_temp).equals("21.5"));
        assertEquals("45.0", text(R.id.tv_heat));
        assertEquals("3.2", text(R.id.tv_wind));
        assertEquals("270.0", text(R.id.tv_windX));
        assertEquals("1013.2", text(R.id.tv_pasca));
        assertEquals("---", text(R.id.tv_uv));
        assertEquals("---", text(R.id.tv_cdp));
        assertEquals("------", text(R.id.tv_light));
        assertEquals("3.7V", text(R.id.tv_device_battery));
        assertEquals("12.5° N", text(R.id.tv_north));
        // The newest broadcast must carry the station's raw frame, unchanged, under KEY_DATA_MAIN.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(MainActivity.KEY_ACTION_MAIN, last.getAction());
        assertEquals(Hws3000Station.frame(reading), last.getStringExtra(MainActivity.KEY_DATA_MAIN));

        // Default save period 2: per reading every 2nd frame, Env_info every frame.
        assertEquals(temps, db.getTemps("0", "9").size());
        // Second frame: the per-reading table grows by one, and getAllInfo grows by two, one row
        // for each frame.
        station.send(reading.temp(22.0));
        Host.waitFor(() -> text(R.id.tv_temp).equals("22.0"));
        assertEquals(temps + 1, db.getTemps("0", "9").size());
        assertEquals(rows + 2, count(db.getAllInfo("0", "9")));
    }

    /**
     * Closes the cursor after counting, so no query is left open between assertions.
     */
    private static int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void otherOrNamelessDevicesAreRefused() {
        // One named device that is not an HWS station and one nameless device, both listed next to
        // the real station.
        BluetoothDevice phone = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(phone).setName("Phone-1234");
        Host.addStation(phone);
        Host.addStation(ShadowBluetoothDevice.newInstance("00:11:22:33:44:77"));
        launch();

        chooseDevice("Phone-1234");
        // A wrong name gives the "不可用设备" toast, and a tap on the header brings the picker back so
        // the nameless row can be tried.
        assertEquals("不可用设备", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.tv_device_address).performClick();
        Host.idle();
        chooseDevice(null);
        // A nameless device gives the "空设备" toast, and neither choice links the station.
        assertEquals("空设备", ShadowToast.getTextOfLatestToast());
        assertFalse(station.isLinked());
    }

    @Test
    public void disconnectResetsTilesAndLabel() throws Exception {
        connect();
        station.send(new Reading().temp(21.5));
        Host.waitFor(() -> text(R.id.tv_temp).equals("21.5"));

        // While connected, a tap on the header opens a confirm dialog. Confirming resets the
        // temperature tile to "00.0", restores the Chinese connect prompt and drops the link.
        main.findViewById(R.id.tv_device_address).performClick();
        Host.idle();
        dialog().findViewById(R.id.tv_confirm_close).performClick();
        Host.idle();
        assertEquals("00.0", text(R.id.tv_temp));
        assertEquals("未连接设备(点击连接)", text(R.id.tv_device_address));
        assertFalse(station.isLinked());
    }

    @Test
    public void lostLinkEndsInDisconnect() throws Exception {
        connect();
        // The station ends the link itself. The screen must notice, show the "连接断开" toast and
        // return to the prompt.
        station.hangUp();
        Host.waitFor(() -> text(R.id.tv_device_address).equals("未连接设备(点击连接)"));
        assertEquals("连接断开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clockTapSendsPhoneTimeToStation() throws Exception {
        connect();
        assertSetsStationTime();
    }

    // The HWS3000 takes a two-digit year.
    private void assertSetsStationTime() throws Exception {
        // A tap on the clock opens a dialog whose button sends the phone's time to the station.
        main.findViewById(R.id.tv_system_time).performClick();
        Host.idle();
        dialog().findViewById(R.id.btn_update_device_time).performClick();
        Host.idle();
        List<String> commands = station.commands();
        // Exactly one command is expected, so connecting sends no command to the station.
        assertEquals(1, commands.size());
        assertTrue(commands.get(0), commands.get(0).matches("AT\\+RTC=\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void reconnectsLastStationOnNextStart() throws Exception {
        // The controller is kept so that this first screen can be paused, stopped and destroyed,
        // which must drop the link.
        ActivityController<MainActivity> first = Host.launch();
        main = first.get();
        chooseDevice("HWS3000-0001");
        Host.waitFor(station::isLinked);
        first.pause().stop().destroy();
        assertFalse(station.isLinked());

        phoneRestarts();
        // An HWS1000 was connected since: its name is stored, the address is still the HWS3000's.
        DevicePreference.setDeviceName("HWS1000-0001");
        launch();
        // The stored address, not the stored name, decides which station is reconnected, and the
        // label shows HWS3000.
        Host.waitFor(() -> station.isLinked() && text(R.id.tv_device_address).equals("HWS3000"));
        // The reconnected link must also accept the time command.
        assertSetsStationTime();
    }

    @Test
    public void themeChangeRepaintsTheScreen() {
        ActivityController<MainActivity> screen = Host.launch();
        main = screen.get();
        // The current theme is read, so the test flips to the other one whatever the default is.
        boolean day = ThemePreference.getTheme();
        // What the settings' theme row does before it closes.
        ThemePreference.setTheme(!day);
        MainActivity.themeChange = true;
        // Pausing and resuming makes the screen act on themeChange. A screen that was in day theme
        // must now paint the night background, and the reverse.
        screen.pause().resume();
        View root = main.findViewById(R.id.activity_main);
        assertEquals(main.getColor(day ? R.color.night_bg : R.color.day_bg),
                ((ColorDrawable) root.getBackground()).getColor());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        launch();
        // The first press does not close the screen. After 2.1 s that window has expired, so the
        // next press counts as a first press again, and only a third press within two seconds
        // finishes the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

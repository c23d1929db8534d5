/*
 * Drives MainActivity under Robolectric against an Hws1000Station that answers the app's AT
 * commands over BLE, and checks connecting, live tiles, storage and broadcasts, record export,
 * setting the clock, disconnecting and reconnecting. phone() runs before each test: it clears the
 * static connection state left by the last test, installs the host and adds one station with fixed
 * readings. connect() launches the screen, picks the first device in the chooser and waits until
 * the station has received AT+MID. Time moves only through run() and until(), which idle the main
 * looper on fake time, so station answers arrive only while a test lets time pass. The export
 * tests read the XLS file the app writes under HWS/export in external storage.
 */
package com.zaldalio.hws3000en.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.main.MainActivity;
import com.zaldalio.hws3000en.settings.SettingsUi;
import com.zaldalio.hws3000en.settings.devices.DeviceInfo;
import com.zaldalio.hws3000en.model.LanguagePreference;
import com.zaldalio.hws3000en.model.SimpleData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.host.Host;
import stubs.station.Hws1000Station;

/** The HWS1000 over BLE, driven through MainActivity with a stand-in station in range. */
@RunWith(RobolectricTestRunner.class)
public class Hws1000Test {
    /**
     * Checked against MainActivity.mDeviceAddress once connected.
     */
    private static final String ADDRESS = "20:21:09:01:00:01";
    private Application app;
    private Hws1000Station station;
    /**
     * The controller is kept so a test can pause, stop and destroy the screen; main is the
     * activity it built, and text(), click() and menu() find their views in it.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @Before
    public void phone() {
        // MainActivity's and SimpleData's statics outlive a test in the same JVM, so they are
        // reset here; each test then starts unconnected and with no module name.
        ReflectionHelpers.setStaticField(MainActivity.class, "mConnected", false);
        MainActivity.mDeviceName = "";
        SimpleData.wifiModule = "";
        app = Host.install();
        station = new Hws1000Station("HWS1000", ADDRESS, "LPT170");
        // keys[i] pairs with values[i] (T 21.5, RH 45.5, ... BAT 76), so both arrays must keep the
        // same length and order; liveReadingsFillTilesAndBatteryPercent expects exactly these
        // numbers on the tiles.
        String[] keys = {"T", "RH", "AP", "WS", "WD", "MAG", "RAIN", "HUMI", "LIGHT", "UV", "CDP", "BAT"};
        double[] values = {21.5, 45.5, 1013.2, 3.2, 270, 12.5, 1.25, 9.8, 1200, 2.5, 8.6, 76};
        for (int i = 0; i < keys.length; i++) {
            station.setReading(keys[i], values[i]);
        }
        // This is the only station added, which is what lets connect() simply click position 0 in
        // the device list.
        Host.addStation(station.device());
    }

    private void connect() {
        screen = Host.launch();
        main = screen.get();
        // The chooser dialog is taken to be the latest dialog shown after launch.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_devices);
        shadowOf(list).performItemClick(0);
        // The app sends AT+MID once the link is up; the extra 100 ms lets the module's answer be
        // handled, which is what sets SimpleData.wifiModule.
        until(() -> station.commands().contains("AT+MID"));
        run(100);
    }

    // Lets the phone's and the station's clocks run: fake time in small steps.
    private static void run(long ms) {
        // Advances the main looper's fake clock by ms and runs every message that falls due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void until(BooleanSupplier condition) {
        // At most 3000 steps of 10 ms, so a condition gets up to 30 s of fake time.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            run(10);
        }
        // Checked once more after the loop, so a condition that never came true fails the test
        // here instead of letting it carry on.
        assertTrue(condition.getAsBoolean());
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Lets whatever the click posted run before the test looks at the screen.
        Host.idle();
    }

    // The connected label's menu: EXPORT DEVICE DATA, STOP EXPORT, DISCONNECTED.
    private void menu(int button) {
        click(R.id.tv_device_address);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Host.idle();
    }

    private static void english() {
        // Tests that call this expect English headers and toasts; the others expect the Chinese
        // texts.
        LanguagePreference.setLanguage(1);
        SimpleData.isChinese = false;
    }

    private void give12Records() {
        // -1 matches no index from 0 to 11, so every record keeps its full time line.
        give12Records(-1);
    }

    // The record at shortTime (if any) has a time line one character short.
    private void give12Records(int shortTime) {
        // Record i has T = 20.5 + i and time 10:i:00, so the last one, i = 11, gives 31.5 and
        // 2026-12-01 10:11:00, the row the export test checks.
        for (int i = 0; i < 12; i++) {
            Map<String, Double> r = new HashMap<>();
            r.put("T", 20.5 + i);
            r.put("RH", 45.5);
            r.put("AP", 1013.2);
            r.put("WS", 3.2);
            r.put("WD", 270.0);
            r.put("LIGHT", 1200.0);
            r.put("UV", 2.5);
            r.put("ALT", 12.5);
            r.put("LON", 113.5);
            r.put("LAT", 22.25);
            String time = String.format("2026-12-01 10:%02d:00", i);
            // substring(0, 18) drops the last character of the 19-character time.
            station.addRecord(i == shortTime ? time.substring(0, 18) : time, r);
        }
    }

    private static Sheet exported() throws Exception {
        return Workbook.getWorkbook(new File(Environment.getExternalStorageDirectory(), "HWS/export/RecordData.xls")).getSheet(0);
    }

    @Test
    public void choosingHws1000ConnectsOverBle() {
        connect();
        assertTrue(station.isConnected());
        assertEquals("HWS1000", text(R.id.tv_device_address));
        assertEquals(ADDRESS, MainActivity.mDeviceAddress);
        assertTrue(MainActivity.isConnected());
        // The module's answer to AT+MID names the LPT170, which DeviceInfo needs for AP/STA.
        assertEquals("lpt170", SimpleData.wifiModule);
    }

    @Test
    public void liveReadingsFillTilesAndBatteryPercent() {
        connect();
        // Readings arrive a little after connecting, hence the wait on the first tile.
        until(() -> text(R.id.tv_temp).equals("21.5"));
        assertEquals("45.5", text(R.id.tv_heat));
        assertEquals("1013.2", text(R.id.tv_pasca));
        assertEquals("3.2", text(R.id.tv_wind));
        // Values are shown as doubles, so a direction of 270 appears as "270.0" and MAG 12.5 as
        // "12.5° N" on the north label.
        assertEquals("270.0", text(R.id.tv_windX));
        assertEquals("1200.0", text(R.id.tv_light));
        assertEquals("2.5", text(R.id.tv_uv));
        assertEquals("8.6", text(R.id.tv_cdp));
        assertEquals("12.5° N", text(R.id.tv_north));
        // A battery of 76 shows as "76.0%" and picks the 80 battery icon.
        assertEquals("76.0%", text(R.id.tv_device_battery));
        assertEquals(R.drawable.battery_small_80,
                shadowOf(((ImageView) main.findViewById(R.id.main_battery)).getDrawable()).getCreatedFromResId());
        // A sensor that reports "nan" shows as missing; no wind speed blanks the direction.
        station.setReading("UV", Double.NaN);
        station.setReading("WS", 0);
        until(() -> text(R.id.tv_uv).equals("---"));
        assertEquals("---", text(R.id.tv_windX));
    }

    @Test
    public void readingsAreStoredAndBroadcast() {
        DBManager db = DBManager.getInstance(app);
        // The count is taken before connecting so that rows left by earlier tests do not matter.
        // The window "0" to "9" compares as strings, so any time that begins with a digit below 9,
        // such as a 2026 date, falls inside it.
        int temps = db.getTemps("0", "9").size();
        connect();
        run(2500);
        assertTrue(db.getTemps("0", "9").size() > temps);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = null;
        // Only the last broadcast that carries a frame is kept, so the frame checked is the newest
        // one.
        for (Intent i : sent) {
            if (MainActivity.KEY_ACTION_MAIN.equals(i.getAction()) && i.hasExtra(MainActivity.KEY_DATA_MAIN)) {
                last = i;
            }
        }
        String frame = last.getStringExtra(MainActivity.KEY_DATA_MAIN);
        // The frame is the station's JSON with T and RH first and BAT last.
        assertTrue(frame, frame.startsWith("{\"T\":21.5,\"RH\":45.5,") && frame.endsWith("\"BAT\":76}"));
        assertTrue(last.hasExtra(MainActivity.DB_TIME));
    }

    @Test
    public void exportDownloadsChunksOfFiveIntoXls() throws Exception {
        english();
        give12Records();
        connect();
        List<String> progress = new ArrayList<>();
        ((TextView) main.findViewById(R.id.tv_record_progress_bar)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) {
                progress.add(s.toString());
            }
        });
        menu(R.id.tv_cancel_close);
        // AT+AutoSend=1 is the export's last command, so waiting for it waits for the whole
        // download.
        until(() -> station.commands().contains("AT+AutoSend=1"));
        assertEquals(Arrays.asList("AT+MID", "AT+AutoSend=0", "AT*LoggingInfo", "AT*ReadRecordData=0,5",
                "AT*ReadRecordData=5,5", "AT*ReadRecordData=10,2", "AT+AutoSend=1"), station.commands());
        // After the first two chunks the label reads 5/12 and 10/12; the last chunk of two clears
        // it instead of showing 12/12.
        assertEquals(Arrays.asList("5/12", "10/12", ""), progress);
        assertTrue(station.isAutoSend());

        Sheet sheet = exported();
        // 13 rows: one header and 12 records.
        assertEquals(13, sheet.getRows());
        assertEquals("Time", sheet.getCell(0, 0).getContents());
        assertEquals("Temperature(℃)", sheet.getCell(1, 0).getContents());
        // Columns run Time, Temperature, Pasca, RH, Rain, WindD, WindS, Humi, Light, UV, Cdp,
        // Longitude, Latitude, Alt; the records carry no RAIN, HUMI or CDP, so those cells hold
        // "-".
        String[] row = {"2026-12-01 10:11:00", "31.5", "1013.2", "45.5", "-", "270", "3.2", "-", "1200", "2.5", "-", "113.5", "22.25", "12.5"};
        for (int c = 0; c < row.length; c++) {
            assertEquals(row[c], sheet.getCell(c, 12).getContents());
        }
    }

    @Test
    public void exportWithNoRecordsSaysSoAndResumesAutoSend() {
        // With no records on the station, the export ends with an English toast and auto-send
        // turned back on.
        english();
        connect();
        menu(R.id.tv_cancel_close);
        until(() -> station.commands().contains("AT+AutoSend=1"));
        assertEquals("NO DEVICE RECORD DATA", ShadowToast.getTextOfLatestToast());
        assertTrue(station.isAutoSend());
    }

    // The link stalls right after the first chunk: its answer to the next request is lost.
    private void exportStallsAfterFirstChunk() {
        give12Records();
        connect();
        menu(R.id.tv_cancel_close);
        until(() -> text(R.id.tv_record_progress_bar).equals("5/12"));
        // One second out of range loses the answer to the second request; the station then comes
        // back so the link works for what the test does next.
        station.setInRange(false);
        run(1000);
        station.setInRange(true);
    }

    @Test
    public void stopExportSavesRowsReceivedSoFar() throws Exception {
        exportStallsAfterFirstChunk();
        // Stopping keeps what came so far: a header plus the five rows of the first chunk, with
        // the Chinese header because english() was not called.
        menu(R.id.tv_cancel_send_record_data);
        assertEquals("保存已导出数据到文件", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tv_record_progress_bar));
        Sheet sheet = exported();
        assertEquals(6, sheet.getRows());
        assertEquals("时间", sheet.getCell(0, 0).getContents());
        // Stopping also turns auto-send back on, in time.
        until(station::isAutoSend);
    }

    @Test
    public void rejectedChunkLeavesNoRowsBehind() throws Exception {
        // Record 7 has the short time line and lies in the second chunk (records 5 to 9), so that
        // chunk keeps being asked for again; the test stops after the third request.
        give12Records(7);
        connect();
        menu(R.id.tv_cancel_close);
        until(() -> Collections.frequency(station.commands(), "AT*ReadRecordData=5,5") >= 3);
        menu(R.id.tv_cancel_send_record_data);
        // Only the first chunk: the second, asked for again and again, left no rows behind.
        assertEquals(6, exported().getRows());
    }

    @Test
    public void stopSaysWhenTheFileCannotBeWritten() {
        exportStallsAfterFirstChunk();
        // A folder stands where the file is to go.
        new File(Environment.getExternalStorageDirectory(), "HWS/export/RecordData.xls").mkdirs();
        menu(R.id.tv_cancel_send_record_data);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingProgressResumesStalledDownload() throws Exception {
        exportStallsAfterFirstChunk();
        // Tapped while the download is still recent, the label only shows the Chinese "receiving"
        // toast.
        click(R.id.tv_record_progress_bar);
        assertEquals("正在接收中", ShadowToast.getTextOfLatestToast());
        // Ten seconds of the phone's own time without an answer.
        Thread.sleep(10_000);
        // After ten seconds with no answer, a tap resumes the download; it then finishes and the
        // file holds all 12 records under a header.
        click(R.id.tv_record_progress_bar);
        assertEquals("继续读取记录数据", ShadowToast.getTextOfLatestToast());
        until(() -> station.commands().contains("AT+AutoSend=1"));
        assertEquals(13, exported().getRows());
    }

    @Test
    public void tappingClockSetsStationTime() throws Exception {
        connect();
        // The station's clock starts in 2000, so a different year means the app has set it.
        assertTrue(station.getClock().startsWith("2000-"));
        click(R.id.tv_system_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_device_time).performClick();
        until(() -> !station.getClock().startsWith("2000-"));
        // The last command the station received must be AT+RTC with a yyyy-MM-dd HH:mm:ss time.
        String command = station.commands().get(station.commands().size() - 1);
        assertTrue(command, command.matches("AT\\+RTC=\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Notifications were enabled once, on connecting: a phone refuses a command written
        // right after a descriptor write.
        assertEquals(1, station.getDescriptorWrites());
        long drift = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(station.getClock()).getTime() - System.currentTimeMillis();
        // The time set must lie within 3 s of the test's own clock.
        assertTrue(Math.abs(drift) < 3000);
    }

    @Test
    public void disconnectedEndsLinkAndResetsScreen() {
        connect();
        until(() -> text(R.id.tv_temp).equals("21.5"));
        // DISCONNECTED drops the link, sets the temperature tile back to "00.0", empties the
        // battery label and restores the Chinese "not connected" label.
        menu(R.id.tv_confirm_close);
        run(100);
        assertFalse(station.isConnected());
        assertFalse(MainActivity.isConnected());
        assertEquals("00.0", text(R.id.tv_temp));
        assertEquals("", text(R.id.tv_device_battery));
        assertEquals("未连接设备(点击连接)", text(R.id.tv_device_address));
    }

    @Test
    public void lostLinkResetsScreen() {
        connect();
        // The station drops the link on its own side; the app shows its Chinese connection-failed
        // toast and forgets the device name.
        station.hangUp();
        Host.idle();
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
        assertEquals("未连接设备(点击连接)", text(R.id.tv_device_address));
        assertEquals("", MainActivity.mDeviceName);
    }

    @Test
    public void rememberedHws1000ReconnectsOnServiceBindAndResume() {
        connect();
        screen.pause().stop().destroy();
        // The link drops while the main screen is gone; the process keeps the device.
        station.hangUp();
        assertFalse(station.isConnected());

        // The second launch reconnects to the remembered device without the chooser, so AT+MID
        // arrives a second time.
        ActivityController<MainActivity> again = Host.launch();
        main = again.get();
        until(() -> Collections.frequency(station.commands(), "AT+MID") == 2);
        assertTrue(station.isConnected());
        assertEquals("HWS1000", text(R.id.tv_device_address));
        run(3000);
        // Each resume connects again over the same GATT client, and each broadcast is handled once.
        again.pause().resume();
        until(() -> Collections.frequency(station.commands(), "AT+MID") == 3);
        // Three more seconds with still only three AT+MID show that one resume gave one
        // connection, and the GATT count shows one client was reused.
        run(3000);
        assertEquals(3, Collections.frequency(station.commands(), "AT+MID"));
        assertEquals(1, shadowOf(station.device()).getBluetoothGatts().size());
    }

    @Test
    public void withoutBluetoothTheMainScreenCloses() {
        // Without Bluetooth support, MainActivity finishes itself as soon as it is launched.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        main = Host.<MainActivity>launch().get();
        assertTrue(main.isFinishing());
    }

    @Test
    public void deviceInfoCommandsReachTheStation() {
        connect();
        DeviceInfo info = Robolectric.buildActivity(DeviceInfo.class).setup().get();
        // Command 0 opens the input, "30" is typed and command 1 sends it, which the station
        // stores as a logging interval of 30; AP mode and clearing the records follow, the last
        // one after the delete dialog is confirmed.
        SettingsUi.click(info, R.id.btn_send_command_0);
        SettingsUi.type("30");
        SettingsUi.click(info, R.id.btn_send_command_1);
        until(() -> station.getLoggingInterval() == 30);
        SettingsUi.click(info, R.id.btn_send_command_AP);
        until(() -> "AP".equals(station.getWifiMode()));
        SettingsUi.click(info, R.id.btn_delete_device_record);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_delete_record).performClick();
        until(() -> station.getRecordCount() == 0 && station.commands().contains("AT+ClearRecord"));
    }
}

/*
 * Exercises the device info screen as reached from settings while a station is marked connected.
 * Static MainActivity fields hold the name, the address and the connected flag. A receiver on the
 * application collects the command extra of each sendcommand broadcast into sent, so the
 * assertions read what would go to the station. Values are typed through the KeyWindow helpers,
 * and SimpleData.time is moved by hand to drive the send rate limit. The clear-record command is
 * gated by a confirm dialog, and the AP and STA commands by the wifi module value.
 */
package com.zaldalio.hws3000en.settings.devices;

import static com.zaldalio.hws3000en.settings.SettingsUi.click;
import static com.zaldalio.hws3000en.settings.SettingsUi.key;
import static com.zaldalio.hws3000en.settings.SettingsUi.openRow;
import static com.zaldalio.hws3000en.settings.SettingsUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.main.MainActivity;
import com.zaldalio.hws3000en.model.SimpleData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Device info opened from the settings list while a station is connected; the commands are
 * caught as the "sendcommand" broadcasts MainActivity receives.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    /**
     * Commands are kept in broadcast order; the list starts empty for each test because JUnit
     * builds a new instance per test.
     */
    private final List<String> sent = new ArrayList<>();
    private DeviceInfo info;

    @Before
    public void connectedStation() {
        SimpleData.isChinese = false;
        SimpleData.time = "2026/01/05 10:00:00";
        MainActivity.mDeviceName = "HWS1000-0001";
        MainActivity.mDeviceAddress = "00:11:22:33:44:55";
        // mConnected is private, so it is set by reflection; the connected branch is what
        // showsTheStation checks.
        ReflectionHelpers.setStaticField(MainActivity.class, "mConnected", true);
        // Registered before the screen opens, so no command sent during setup is missed.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getStringExtra("command"));
            }
        }, new IntentFilter("sendcommand"));
        // Going through the settings row sets page_id as well, and the KeyWindow range depends on
        // it.
        Intent open = openRow(R.id.rl_light);
        info = Robolectric.buildActivity(DeviceInfo.class, open).setup().get();
    }

    private void press(int id) {
        click(info, id);
        // A second idle after the click lets broadcasts queued on the looper reach the receiver
        // before sent is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheStation() {
        assertEquals("DEVICE CONNECTED", ((TextView) info.findViewById(R.id.tv_device_info)).getText().toString());
        assertEquals("SN:HWS1000-0001\nBT MAC:00:11:22:33:44:55",
                ((TextView) info.findViewById(R.id.connect_device_info)).getText().toString());
    }

    @Test
    public void sendsTheLoggingIntervalAtMostEveryTenSeconds() {
        press(R.id.btn_send_command_0);
        // After 0 is rejected the window stays up, so back removes that digit before 60 is typed
        // and Enter accepts it.
        type("0");   // the interval's range is 1..3600
        assertEquals("PLEASE INPUT 1~3600", ShadowToast.getTextOfLatestToast());
        key(R.id.rl_back);
        type("60");
        assertEquals("60", ((TextView) info.findViewById(R.id.btn_send_command_0)).getText().toString());

        press(R.id.btn_send_command_1);
        assertEquals("[AT+LoggingInterval=60\r\n]", sent.toString());
        // Seven seconds after the first send falls inside the ten-second window, so nothing is
        // added.
        SimpleData.time = "2026/01/05 10:00:07";
        press(R.id.btn_send_command_1);
        assertEquals("Too often", ShadowToast.getTextOfLatestToast());
        // Twelve seconds after the first send is past the window, so the second command goes out.
        SimpleData.time = "2026/01/05 10:00:12";
        press(R.id.btn_send_command_1);
        assertEquals(2, sent.size());
        // Measured from the latest send, not the first.
        SimpleData.time = "2026/01/05 10:00:20";
        press(R.id.btn_send_command_1);
        // Only eight seconds after the send at twelve seconds, so it is refused even though twenty
        // have passed since the first.
        assertEquals(2, sent.size());
        assertEquals("Too often", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearsRecordsAfterConfirm() {
        press(R.id.btn_delete_device_record);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_delete_record).performClick();
        // Cancel in the confirm dialog sends nothing.
        assertTrue(sent.isEmpty());
        press(R.id.btn_delete_device_record);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_delete_record).performClick();
        // Idled after confirm because the broadcast is delivered through the main looper.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[AT+ClearRecord\r\n]", sent.toString());
    }

    @Test
    public void setsApAndStaOnlyForAnLpt170() {
        // wifiModule is a shared static. A value other than the recognised module name gets the
        // no-need toast and sends no command.
        SimpleData.wifiModule = "other";
        press(R.id.btn_send_command_AP);
        assertEquals("This Device No Need Set", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());
        SimpleData.wifiModule = "lpt170";
        press(R.id.btn_send_command_AP);
        assertEquals("SUCCESS SET AP", ShadowToast.getTextOfLatestToast());
        press(R.id.btn_send_command_STA);
        assertEquals("SUCCESS SET STA", ShadowToast.getTextOfLatestToast());
        // Both mode commands go out in tap order, each ending in a carriage return and line feed.
        assertEquals("[AT+WMODE=AP\r\n, AT+WMODE=STA\r\n]", sent.toString());
    }
}

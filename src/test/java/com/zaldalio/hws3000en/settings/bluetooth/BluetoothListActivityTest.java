/*
 * Checks the Bluetooth device list against a simulated adapter. The test Host starts the activity,
 * which has discovery running from the start. Found devices are fed in as ACTION_FOUND broadcasts
 * through the application context. The test covers a device reported twice, the Start/Stop button
 * switching discovery and the progress view, the list being emptied on restart, and the
 * discovery-finished broadcast resetting the button.
 */
package com.zaldalio.hws3000en.settings.bluetooth;

import static com.zaldalio.hws3000en.settings.SettingsUi.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.model.SimpleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import stubs.host.Host;

/**
 * The device list, started by the host by its manifest entry with the radio on; discovery results
 * arrive as ACTION_FOUND broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothListActivityTest {

    /**
     * Sends a found broadcast for the device, then idles the main looper so the activity's
     * receiver has run before the caller asserts.
     */
    private static void found(BluetoothDevice station) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, station));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsADiscoveredStationAndTogglesTheSearch() {
        SimpleData.isChinese = false;
        Host.install();
        BluetoothListActivity list = Host.start(BluetoothListActivity.class).get();
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        Button search = list.findViewById(R.id.btn_search);
        View progress = list.findViewById(R.id.prb);
        // Discovery is already running right after start, so the button reads Stop and the
        // progress view shows without any tap.
        assertTrue(bt.isDiscovering());
        assertEquals("Stop", search.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());

        BluetoothDevice station = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(station).setName("HWS1000-0001");
        found(station);
        // The same device is reported twice and the list keeps a single row.
        found(station);
        ListView devices = list.findViewById(R.id.lv_devices);
        assertEquals(1, devices.getAdapter().getCount());
        // Builds a row view straight from the adapter, with a throwaway parent, to read its text:
        // the name and the address on two lines.
        TextView row = (TextView) devices.getAdapter().getView(0, null, new FrameLayout(list));
        assertEquals("HWS1000-0001\n00:11:22:33:44:55", row.getText().toString());

        click(search);
        assertFalse(bt.isDiscovering());
        assertEquals("Start", search.getText().toString());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        // Restarting discovery empties the list, so the earlier station is gone until it is found
        // again.
        click(search);
        assertTrue(bt.isDiscovering());
        assertEquals(0, devices.getAdapter().getCount());

        // The end of discovery turns the button back to "Start".
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // Idling lets the finished broadcast reach the receiver before the button label is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Start", search.getText().toString());
        click(list, R.id.iv_back);
        assertTrue(list.isFinishing());
    }
}

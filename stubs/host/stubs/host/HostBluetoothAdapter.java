package stubs.host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * Stands in for the phone's Bluetooth radio during discovery (Android's Bluetooth stack): when the
 * app starts a scan with the radio on, every station registered with Host.addStation is reported with an
 * ACTION_FOUND broadcast carrying it as EXTRA_DEVICE. Registered for all tests in
 * robolectric.properties.
 */
@Implements(BluetoothAdapter.class)
public class HostBluetoothAdapter extends ShadowBluetoothAdapter {

    @Implementation
    @Override
    protected boolean startDiscovery() {
        if (!isEnabled()) {
            return false;
        }
        boolean started = super.startDiscovery();
        for (BluetoothDevice station : Host.stations()) {
            Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
            found.putExtra(BluetoothDevice.EXTRA_DEVICE, station);
            RuntimeEnvironment.getApplication().sendBroadcast(found);
        }
        return started;
    }
}

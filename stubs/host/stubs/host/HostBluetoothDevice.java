package stubs.host;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Stands in for Android's RFCOMM sockets: like Android, every createRfcommSocketToServiceRecord
 * gives a new socket (Robolectric's own shadow shares one socket for all devices, which stays
 * closed after the first disconnect). The latest socket per device address is kept so a stand-in
 * station finds the socket the app talks through. Registered in robolectric.properties.
 */
@Implements(BluetoothDevice.class)
public class HostBluetoothDevice extends ShadowBluetoothDevice {
    private static final Map<String, BluetoothSocket> SOCKETS = new HashMap<>();

    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        synchronized (SOCKETS) {
            SOCKETS.put(device.getAddress(), socket);
        }
        return socket;
    }

    /** The socket the app made last for this address, or null. */
    public static BluetoothSocket socketOf(String address) {
        synchronized (SOCKETS) {
            return SOCKETS.get(address);
        }
    }

    static void forgetSockets() {
        synchronized (SOCKETS) {
            SOCKETS.clear();
        }
    }
}

/*
 * Holds one BluetoothGatt at a time and turns its callbacks into broadcasts. Connection changes
 * become ACTION_GATT_CONNECTED or ACTION_GATT_DISCONNECTED, a successful discovery becomes
 * ACTION_GATT_SERVICES_DISCOVERED, and each successful read or notification that carries bytes
 * becomes ACTION_DATA_AVAILABLE with the bytes as text. A bound client calls initialize before
 * connect, because connect refuses without an adapter. After discovery the client uses
 * getSupportedGattServices and then setCharacteristicNotification, readCharacteristic or
 * writeCharacteristic, each of which does nothing while no GATT is open. The callback and
 * setCharacteristicNotification share mNotifying.
 */
package com.zaldalio.hws3000en.settings.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * The HWS1000 link over BLE. MainActivity binds it, picks the characteristics and parses what
 * arrives; this service holds the GATT connection and reports it through the broadcasts that
 * MainActivity's receiver listens for.
 */
public class BleService extends Service {
    private static final String TAG = "BleService";
    /**
     * The receiver's IntentFilter has to use these exact strings, because the broadcasts carry
     * only the action and, for data, EXTRA_DATA.
     */
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    // The client characteristic configuration descriptor, which switches notifications on.
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The binder hands same-process clients this service instance directly, so they call its
     * methods without any IPC.
     */
    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    // Whether the station has been told to notify on the current link.
    private boolean mNotifying;

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (mBluetoothGatt != null) {
            // Nulling mBluetoothGatt makes the next connect open a fresh GATT, since the reuse
            // branch there needs a non-null GATT even when the address is the same.
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        return super.onUnbind(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A new or dropped link starts with notifications off, so the reset makes the next
            // setCharacteristicNotification(…, true) write the descriptor again.
            mNotifying = false;
            // Only newState is checked; status is ignored, so a connection that fails with an
            // error is reported only if newState reads disconnected.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // MainActivity never asks for the services itself.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Read results and notifications both end up as ACTION_DATA_AVAILABLE, so the
                // receiver cannot tell which one produced a piece of text.
                broadcastUpdate(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcastUpdate(characteristic.getValue());
        }
    };

    private void broadcastUpdate(String action) {
        sendBroadcast(new Intent(action));
    }

    // The station sends text, so the bytes go on as text; MainActivity joins the pieces.
    private void broadcastUpdate(byte[] value) {
        // A null or empty value sends nothing, so a receiver never gets an empty EXTRA_DATA.
        if (value == null || value.length == 0) {
            return;
        }
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        // new String(byte[]) decodes with the platform default charset, which is UTF-8 on Android.
        intent.putExtra(EXTRA_DATA, new String(value));
        sendBroadcast(intent);
    }

    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return false;
        }
        mBluetoothAdapter = manager.getAdapter();
        // Returns false when the system has no Bluetooth manager or no adapter; connect depends on
        // mBluetoothAdapter being set here.
        return mBluetoothAdapter != null;
    }

    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null || address.isEmpty()) {
            return false;
        }
        // MainActivity calls this on every resume: the open connection to the same device is
        // reused.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            // For the same address, the result is whatever gatt.connect() returns.
            return mBluetoothGatt.connect();
        }
        if (mBluetoothGatt != null) {
            // Closing the old GATT before opening another keeps at most one link open.
            mBluetoothGatt.close();
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // With autoConnect false, the connection is attempted directly. true below means only that
        // the request was issued; the outcome arrives later in onConnectionStateChange.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        Log.i(TAG, "connecting to " + address);
        return true;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            // The GATT stays open after disconnect, so a later connect to the same address goes
            // through the reuse branch. The disconnected broadcast comes from the callback.
            mBluetoothGatt.disconnect();
        }
    }

    public String getDevivceAddress() {
        return mBluetoothDeviceAddress;
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null without a GATT. The list stays empty until discovery has finished.
        return mBluetoothGatt == null ? null : mBluetoothGatt.getServices();
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothGatt == null || characteristic == null) {
            return;
        }
        // The local flag is set on every call. The descriptor is only written when the
        // characteristic has the CCCD descriptor, and mNotifying changes only in that case.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        // Without the descriptor write the station sends no notifications. It is written only when
        // the state changes on this link: a phone refuses a command written while it is busy.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        if (descriptor != null && enabled != mNotifying) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
            mNotifying = enabled;
        }
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt != null && characteristic != null) {
            mBluetoothGatt.readCharacteristic(characteristic);
        }
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt != null && characteristic != null) {
            // Sends whatever value the caller has already set on the characteristic. The result is
            // reported asynchronously and is not broadcast here.
            mBluetoothGatt.writeCharacteristic(characteristic);
        }
    }
}

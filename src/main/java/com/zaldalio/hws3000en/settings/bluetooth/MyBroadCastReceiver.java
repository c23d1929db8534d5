/*
 * Relays Bluetooth discovery broadcasts to a listener. Each found device that is not already
 * bonded goes to foundDevice, and the end of discovery goes to discoveryEnd. Other actions are
 * ignored, and a null listener turns both into no-ops.
 */
package com.zaldalio.hws3000en.settings.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadCastReceiver extends BroadcastReceiver{
    public interface BroadCastListener{
        void foundDevice(BluetoothDevice device);
        void discoveryEnd();
    }
    private BroadCastListener mBroadCastListener;
    public MyBroadCastReceiver(BroadCastListener broadCastListener){
        mBroadCastListener = broadCastListener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Bonded devices are skipped, so the listener hears only about devices not yet paired.
            if (device.getBondState()!=BluetoothDevice.BOND_BONDED) {
                if (mBroadCastListener!=null){
                    mBroadCastListener.foundDevice(device);
                }
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            if (mBroadCastListener!=null){
                mBroadCastListener.discoveryEnd();
            }
        }
    }
}

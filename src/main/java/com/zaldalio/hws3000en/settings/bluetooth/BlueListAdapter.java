/*
 * Backs the device ListView with a list of BluetoothDevice that contains each address only once,
 * and draws every row as a padded TextView showing name and address.
 */
package com.zaldalio.hws3000en.settings.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the device list: each discovered station once (by address), shown as its name and
 * address. getItem gives the BluetoothDevice to connect to.
 */
public class BlueListAdapter extends BaseAdapter {
    private final List<BluetoothDevice> devices = new ArrayList<>();

    public void addDevice(BluetoothDevice device) {
        // This linear scan by address drops the repeated ACTION_FOUND reports for a station
        // already listed, and a dropped report does not refresh the list.
        for (BluetoothDevice d : devices) {
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        notifyDataSetChanged();
    }

    public void clear() {
        // Does not call notifyDataSetChanged; the caller has to do that, as startSearch does.
        devices.clear();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public BluetoothDevice getItem(int i) {
        return devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable across clear.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new one is made.
        TextView row = view instanceof TextView ? (TextView) view : new TextView(parent.getContext());
        row.setPadding(24, 24, 24, 24);
        BluetoothDevice device = devices.get(i);
        row.setText(device.getName() + "\n" + device.getAddress());
        return row;
    }
}

/*
 * Callbacks that MainPresenter drives: clock and position updates, Bluetooth scan and link states,
 * and each received frame paired with the phone time.
 */
package com.zaldalio.hws3000en.main;

import android.bluetooth.BluetoothDevice;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

/**
 * What MainPresenter asks of the main screen. The presenter calls these on the main thread.
 */
public interface MainView extends MvpView {
    void setTime(String time);

    void setGpsData(double longitude, double latitude, double altitude);

    void showDevicesDlg();

    void updateData(String time, String data);

    /**
     * Called only on every SavePeriod-th frame, after updateData and updateAllData for that same
     * frame.
     */
    void updateDb(String time, String data);

    void updateAllData(String time, String data);

    void isBluetoothEnable(boolean enable);

    void disConnect(String tips);

    void foundDevice(BluetoothDevice device);

    void connectSuccess(String msg);

    void discoveryFinish(List<BluetoothDevice> devices);

    void isConnecting(String tips);

    void notSupportBluetooth();

    void connectError(String msg);
}

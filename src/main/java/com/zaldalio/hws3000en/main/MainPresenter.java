package com.zaldalio.hws3000en.main;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.zaldalio.hws3000en.model.DevicePreference;
import com.zaldalio.hws3000en.model.SavePeriodPreference;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.settings.bluetooth.MyBroadCastReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The main screen's work: the clock, the phone's position, Bluetooth discovery and the HWS3000
 * link over a classic RFCOMM (serial port) socket. Every call to the view is made on the main
 * thread; after the view is detached nothing reaches it.
 */
public class MainPresenter extends MvpBasePresenter<MainView> {
    private static final String TAG = "MainPresenter";
    // The standard serial port profile.
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** Bluetooth name and address of the connected HWS3000, set before connectSuccess. */
    public String DeviceName = "";
    public String DeviceAddress = "";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private BluetoothAdapter mAdapter;
    private MyBroadCastReceiver mReceiver;
    private final List<BluetoothDevice> mFound = new ArrayList<>();
    private LocationManager mLocationManager;
    private volatile BluetoothSocket mSocket;
    private OutputStream mOut;

    private final Runnable mClock = new Runnable() {
        @Override
        public void run() {
            if (isViewAttached()) {
                getView().setTime(trastime());
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null && isViewAttached()) {
                getView().setGpsData(location.getLongitude(), location.getLatitude(), location.getAltitude());
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** Starts the clock: setTime(trastime()) now and every second after. */
    public void getTime() {
        mHandler.removeCallbacks(mClock);
        mHandler.post(mClock);
    }

    /** The phone's time as "yyyy/MM/dd HH:mm:ss". */
    public String trastime() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Location updates to setGpsData, as DetailsActivity.getGps: GPS, else network, at most every
     * 10 s and 1 m, the last known fix first. Does nothing until a location permission is granted.
     */
    public void getGps(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        String provider;
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            return;
        }
        mLocationManager.requestLocationUpdates(provider, 10000, 1, mLocationListener, Looper.getMainLooper());
        mLocationListener.onLocationChanged(mLocationManager.getLastKnownLocation(provider));
    }

    public boolean isGpsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Startup: tells the view whether Bluetooth is there and on, listens for discovered stations,
     * then reconnects the station of the last connection, or else opens the device list.
     */
    public void autoConnect(Context context) {
        mContext = context.getApplicationContext();
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null) {
            getView().notSupportBluetooth();
            getView().isBluetoothEnable(false);
            return;
        }
        getView().isBluetoothEnable(mAdapter.isEnabled());
        registerReceiver();
        String last = LastConnectedDevicePref.getLast();
        if (mAdapter.isEnabled() && BluetoothAdapter.checkBluetoothAddress(last)) {
            connectDevice(mAdapter.getRemoteDevice(last));
        } else {
            getView().showDevicesDlg();
        }
    }

    private void registerReceiver() {
        if (mReceiver != null) {
            return;
        }
        mReceiver = new MyBroadCastReceiver(new MyBroadCastReceiver.BroadCastListener() {
            @Override
            public void foundDevice(BluetoothDevice device) {
                mFound.add(device);
                if (isViewAttached()) {
                    getView().foundDevice(device);
                }
            }

            @Override
            public void discoveryEnd() {
                if (isViewAttached()) {
                    getView().discoveryFinish(new ArrayList<>(mFound));
                }
            }
        });
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(mReceiver, filter);
    }

    /** The device list's scan: reports the adapter's state and starts discovery if idle. */
    public void searchDevice() {
        if (mAdapter == null) {
            getView().notSupportBluetooth();
            return;
        }
        getView().isBluetoothEnable(mAdapter.isEnabled());
        registerReceiver();
        if (!mAdapter.isDiscovering()) {
            startDiscovery();
        }
    }

    public void startDiscovery() {
        if (mAdapter != null) {
            mFound.clear();
            mAdapter.startDiscovery();
        }
    }

    public void cancelDiscovery() {
        if (mAdapter != null) {
            mAdapter.cancelDiscovery();
        }
    }

    /**
     * Connects an HWS3000 over RFCOMM off the main thread, then reads its "$" frames until the
     * link ends.
     */
    public void connectDevice(final BluetoothDevice device) {
        final String address = device.getAddress();
        // A device made from a stored address may not know its name. Only an HWS3000's address is
        // stored, so the name stored at the last connection stands in only if it is an HWS3000's.
        String last = DevicePreference.getDeviceName();
        final String name = device.getName() != null ? device.getName() : last.startsWith("HWS3000") ? last : "HWS3000";
        getView().isConnecting(SimpleData.isChinese ? "正在连接" + name : "Connecting " + name);
        cancelDiscovery();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final BluetoothSocket socket;
                try {
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    mOut = socket.getOutputStream();
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "connect failed", e);
                    toView(new Runnable() {
                        @Override
                        public void run() {
                            getView().connectError(SimpleData.isChinese ? "连接失败" : "Connection failed");
                        }
                    });
                    return;
                }
                mSocket = socket;
                toView(new Runnable() {
                    @Override
                    public void run() {
                        DeviceName = name;
                        DeviceAddress = address;
                        LastConnectedDevicePref.setLast(address);
                        getView().connectSuccess(SimpleData.isChinese ? "成功连接" + name : "Connected to " + name);
                    }
                });
                readFrames(socket);
            }
        }, "hws3000-link");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Each "$" frame goes, with the phone time, to updateData and updateAllData, and every
     * SavePeriod-th frame to updateDb. Frames shorter than the 40 characters DataUtil reads are
     * skipped. When the station ends the link, the view hears disConnect.
     */
    private void readFrames(BluetoothSocket socket) {
        int frames = 0;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "US-ASCII"));
            String line;
            while ((line = reader.readLine()) != null && socket == mSocket) {
                int start = line.indexOf('$');
                if (start < 0 || line.length() - start < 40) {
                    continue;
                }
                final String frame = line.substring(start).trim();
                final String time = trastime();
                frames++;
                final boolean save = frames >= SavePeriodPreference.getSavePeriod();
                if (save) {
                    frames = 0;
                }
                toView(new Runnable() {
                    @Override
                    public void run() {
                        getView().updateData(time, frame);
                        getView().updateAllData(time, frame);
                        if (save) {
                            getView().updateDb(time, frame);
                        }
                    }
                });
            }
        } catch (IOException e) {
            Log.w(TAG, "link read failed", e);
        }
        // Only a link that was not closed on purpose is reported as lost.
        if (socket == mSocket) {
            closeLink();
            toView(new Runnable() {
                @Override
                public void run() {
                    getView().disConnect(SimpleData.isChinese ? "连接断开" : "Connection lost");
                }
            });
        }
    }

    private void toView(final Runnable call) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isViewAttached()) {
                    call.run();
                }
            }
        });
    }

    /** Writes a command such as "AT+RTC=...\r\n" to the connected HWS3000. */
    public void writeDate(String data) {
        OutputStream out = mOut;
        if (mSocket == null || out == null) {
            return;
        }
        try {
            out.write(data.getBytes("US-ASCII"));
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, "write failed", e);
        }
    }

    /** Closes the link on the user's request and tells the view. */
    public void Predisconnect() {
        closeLink();
        getView().disConnect(SimpleData.isChinese ? "断开连接" : "disconnect");
    }

    private void closeLink() {
        BluetoothSocket socket = mSocket;
        mSocket = null;
        mOut = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.w(TAG, "close failed", e);
            }
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (!retainInstance) {
            mHandler.removeCallbacks(mClock);
            if (mLocationManager != null) {
                mLocationManager.removeUpdates(mLocationListener);
            }
            if (mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
                mReceiver = null;
            }
            closeLink();
        }
    }
}

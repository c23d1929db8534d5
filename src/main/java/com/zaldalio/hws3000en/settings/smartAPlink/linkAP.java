/*
 * Configures a device's Wi-Fi module over UDP with AT commands. In onCreate, if the phone is
 * already on Wi-Fi, it opens a UdpUnicast socket to the module's address and port, wraps it in an
 * ATCommand, and asks it on a background thread to enter command mode. The listener stores each
 * outcome in resultCode and, after a successful entry, starts a timer that sends AT+ every 50 s.
 * Once in command mode, the Start button saves the entered values and sends AT+WSSSID and
 * AT+WSKEY; startconfig counts down the two replies and picks the toast. A network-state receiver
 * posts a notification on each Wi-Fi change and re-enters command mode after a reconnect, and
 * onDestroy sends AT+Q, closes the socket, stops the timer and unregisters the receiver.
 */
package com.zaldalio.hws3000en.settings.smartAPlink;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.model.ATCommand;
import com.zaldalio.hws3000en.model.ATCommandListener;
import com.zaldalio.hws3000en.model.NetworkProtocol;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.net.UdpUnicast;
import com.zaldalio.hws3000en.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class linkAP extends AppCompatActivity  {

    /**
     * States of resultCode, next to -1 for "nothing attempted". enterCMDMode starts an entry only
     * from -1, EXIT_CMD_OK or ENTER_CMD_NOK, and the Start button sends only while the state is
     * ENTER_CMD_OK.
     */
    private static final int RESULT_ENTER_CMD_OK = 1;
    private static final int RESULT_ENTER_CMD_NOK = 2;
    private static final int RESULT_EXIT_CMD_OK = 3;
    private static final int RESULT_EXIT_CMD_NOK = 4;
    private static final boolean CAN_APSTA_MODE = false;


    /**
     * Preference key for the last device-hotspot SSID typed into the AP SSID field.
     */
    private static final String KEY_AP_SSID = "ap_ssid";
    private static final String KEY_AP_PASSWORD = "";
    /**
     * Per-network password key: for the SSID "Home" the password is stored under "ssid_Home".
     */
    private static final String KEY_SSID_FORMAT = "ssid_%s";

    private static final int MODE_CMD = 0x01;
    /**
     * Also the name of the private SharedPreferences file opened in onCreate.
     */
    private static final String TAG = "setting:linkAP";

    private ProgressDialog mCancelingDialog;
    private ProgressDialog mProgressDialog;
    private String mCMDFilePath;
    private int mUdpPort;
    /**
     * Incremented on every post, so each Wi-Fi change adds a new notification instead of replacing
     * the last one.
     */
    private int mNotificationId;
    private SimpleDateFormat mDateFormat;

    private  AlertDialog mAlertDialog;
    private int mBattery;
    private BroadcastReceiver mWifiBroadcastReceiver;
    /**
     * True while an entry into command mode is running; enterCMDMode does nothing until
     * onEnterCMDMode, or a failed exit, clears it.
     */
    private boolean mIsSwitching;
    private NotificationManager mNotificationManager;
    private ATCommandListener mATCommandListener;


    /**
     * Wall-clock milliseconds of the last timed AT+ send; onResponse compares it with mLastCMD.
     */
    private long mLastTest;
    /**
     * Current command-mode state: -1 or one of the RESULT_* codes, set by the listener callbacks
     * and the receiver.
     */
    private int resultCode;
    private UdpUnicast mUdpUnicast;
    private ATCommand mATCommand;
    /**
     * Wi-Fi state sampled once in onCreate; it decides whether the socket and receiver are set up,
     * and the text watcher enables Start only while it is true.
     */
    private boolean isWifiConnceted;
    private long mLastCMD;
    private SharedPreferences mSharedPreferences;

    private EditText mSsidEditText;
    private EditText mApSsidEditText;
    private EditText mPasswordEditText;

    /**
     * Last connectivity seen by the receiver; it starts false, so the first "connected" broadcast
     * already counts as a change.
     */
    private boolean mWiFiConnected;
    private boolean mWifiConnectedBeforeLink;
    /**
     * createTimer always makes a fresh Timer, so cancelTimer has to run first or two timers would
     * both send AT+.
     */
    private Timer mATTimer;
    private TimerTask mATTimerTask;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.connect_ap_show)
    TextView mTvSSID;

    @BindView(R.id.password_show)
    TextView mTvPsw;

    @BindView(R.id.device_ssid_show)
    TextView mTvDeviceSSID;

    @BindView(R.id.link_ap)
    Button mBtnLink;

    @BindView(R.id.message)
    TextView mTvMessage;
    /**
     * Replies still expected after Start: set to 2 for the SSID and key commands and decremented
     * by each response that arrives while it is above 0.
     */
    private int startconfig;
    private boolean configS;

    /**
     * Set by isWifiAvailable to the SSID of the current connection, as WifiManager reports it.
     */
    private String ssid="";
    private String tag="linkAp:";

    /**
     * Every UDP command goes to this address, and onExitCMDMode writes it into the returned
     * NetworkProtocol for UDP or "Server" setups. Read from a setting (Utils.getModuleIp), by
     * default the module's hotspot address 10.10.100.254.
     */
    private String mIP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Holds the saved passwords per SSID and the last AP SSID, read back into the fields by
        // setupViews.
        mSharedPreferences = getSharedPreferences(TAG, MODE_PRIVATE);

        // Comes before setContentView, so the layout inflates with the chosen day or night theme.
        setTheme(ThemePreference.getTheme() ? R.style.AppTheme
                : R.style.AppThemeNight);

        setContentView(R.layout.activity_link_ap);
        // Fills the @BindView fields and hooks the back icon; this must follow setContentView or
        // the lookups fail.
        ButterKnife.bind(this);
        // permitAll lifts StrictMode's penalties for disk and network access on the main thread,
        // where the socket setup below and the click handler's sends are made.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        mUdpPort = Utils.getUdpPort(this);
        mIP = Utils.getModuleIp(this);
        mNotificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        // Acts only when the connected flag in the broadcast's NetworkInfo differs from
        // mWiFiConnected. Repeated broadcasts with the same state are ignored.
        mWifiBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Parcelable p = intent.getParcelableExtra("networkInfo");
                if (p != null) {
                    NetworkInfo networkInfo = (NetworkInfo) p;
                    if (mWiFiConnected != networkInfo.isConnected()) {
                        mWiFiConnected = !mWiFiConnected;
                        // Tapping the notification reopens this activity; FLAG_UPDATE_CURRENT
                        // reuses a matching PendingIntent instead of creating another.
                        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(),0,new Intent(context,linkAP.class),PendingIntent.FLAG_UPDATE_CURRENT);


                        Notification.Builder mBuilder = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // This constructor takes a channel id ("123") and exists only from API
                            // 26; a notification on a channel never created is dropped.
                            mNotificationManager.createNotificationChannel(new NotificationChannel("123", "Wi-Fi", NotificationManager.IMPORTANCE_DEFAULT));
                            mBuilder = new Notification.Builder(context, "123");
                        } else {
                            mBuilder = new Notification.Builder(context);
                        }
                        mBuilder.setContentTitle("Show:");
                        mBuilder.setContentText(mWiFiConnected ? (SimpleData.isChinese?"已连接网络":"wifi connected") : (SimpleData.isChinese?"未连接网络":"no wifi"));
                        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                        mBuilder.setContentIntent(pIntent);
                        // getNotification is the older name for build; FLAG_AUTO_CANCEL removes
                        // the notification once it is tapped.
                        Notification n = mBuilder.getNotification();
                        n.flags |= Notification.FLAG_AUTO_CANCEL;
                        mNotificationManager.notify(mNotificationId++,n);
                        if (mWiFiConnected) {
                            setProgressBarIndeterminateVisibility(false);
                            // Only if command mode had been reached before the drop: the state
                            // goes back to -1 so that enterCMDMode's check lets a new entry start.
                            if (resultCode == RESULT_ENTER_CMD_OK) {
                                resultCode = -1;
                                enterCMDMode();
                            }
                        } else {
                                mTvMessage.setText(
                                        SimpleData.isChinese?
                                                R.string.aplink_no_valid_wifi_connection_cn:R.string.aplink_no_valid_wifi_connection_en
                                );
                        }
                    }
                }
            }
        };
        // -1 marks that no entry into command mode has been tried yet.
        resultCode = -1;


        // Without Wi-Fi at this point, no socket, ATCommand, listener or receiver is created and
        // mATCommand stays null.
        isWifiConnceted = isWifiAvailable(this.getApplicationContext());
        if (isWifiConnceted){
            Log.i(TAG,"IS WIFI CONNECTED");
            // Address and port both come from settings through Utils.
            mUdpUnicast = new UdpUnicast(mIP, mUdpPort);

            mUdpUnicast.open();
            mATCommand = new ATCommand(mUdpUnicast);
            mATCommandListener = new ATCommandListener() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, "onResponse:" + response);
                    // Success needs exactly "+ok\r\n\r\n" and the time test. Because && binds
                    // before ||, that test is (mLastTest >= mLastCMD) or (a gap of 1 to 1199 ms).
                    // For example, mLastTest 1000 and mLastCMD 1500 pass with a gap of 500, while
                    // mLastCMD 3000 fails with a gap of 2000.
                    if (response.equals("+ok\r\n\r\n") &&
                            ((mLastTest >= mLastCMD) || (mLastCMD - mLastTest < 20 * 60L) && mLastCMD - mLastTest > 0)) {
                        // With startconfig at 2, the first ok brings it to 1 and the second to 0,
                        // which shows the success toast. Replies arriving while it is 0, such as
                        // those to the timed AT+, change nothing.
                        if(startconfig>0){
                            startconfig--;
                            if(startconfig==0)
                            Toast.makeText(linkAP.this,SimpleData.isChinese? "配网成功，请重启设备wifi模块":"SUCCESS，PLEASE RESTART DEVICE WIFI MODE",Toast.LENGTH_LONG).show();
                        }
                    }else {
                        // Any other reply during configuration counts as one of the two expected
                        // replies and shows the failure toast at once.
                        if(startconfig>0){
                            startconfig--;
                            Toast.makeText(linkAP.this,SimpleData.isChinese? "配网失败，请重试":"FAILURE!PLEASE RETRY",Toast.LENGTH_LONG).show();

                        }
                    }
                }

                @Override
                public void onEnterCMDMode(boolean succeed) {
                    Log.d(TAG, "onEnterCMDMode:" + succeed);
                    resultCode = succeed ? RESULT_ENTER_CMD_OK
                            : RESULT_ENTER_CMD_NOK;
                    setProgressBarIndeterminateVisibility(false);
                    // No keep-alive once closed: the reply may come after onDestroy.
                    if (succeed && !isDestroyed()) {
                        cancelTimer();
                        createTimer();
                    }
                    mIsSwitching = false;
                }

                @Override
                public void onExitCMDMode(boolean succeed, NetworkProtocol networkProtocol) {

                    Log.d(TAG, "onExitCMDMode:" + succeed);
                    setProgressBarIndeterminateVisibility(false);

                    // A failed exit while the state is ENTER_CMD_OK turns Start back on before the
                    // state is overwritten with an EXIT code.
                    if (!succeed && resultCode == RESULT_ENTER_CMD_OK) {
                        mBtnLink.setEnabled(true);
                    }
                    resultCode = succeed ? RESULT_EXIT_CMD_OK : RESULT_EXIT_CMD_NOK;
                    // On success the AT+ timer stops. For the UDP protocol or a "Server" setup,
                    // the IP in the returned protocol is set to mIP.
                    if (succeed) {
                        Log.d(TAG, networkProtocol.toString());
                        cancelTimer();

                        if (networkProtocol.getProtocol().equals("UDP")) {
                            networkProtocol.setIp(mIP);

                        } else if (networkProtocol.getServer().equals("Server")) {
                            networkProtocol.setIp(mIP);

                        }

                    } else {
                        // Only a failed exit clears mIsSwitching here; a successful exit leaves it
                        // as it was.
                        mIsSwitching = false;

                    }
                }
            };
            mATCommand.setListener(mATCommandListener);
            // The receiver is registered only on this path, together with the socket.
            registerBroadcastReceiver();
            Log.i(TAG,"before enter mode");
            enterCMDMode();
        }
        // Runs with or without Wi-Fi, so the fields and button always exist.
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, including a return from the location settings screen.
        checkLocationProvider();
    }


    /**
     * On connect it fills the SSID and its saved password and enables Start only when the SSID and
     * AP SSID are both non-blank. It clears the message only if it shows the no-connection text.
     * On disconnect it clears and disables everything and shows that text.
     */
    public void onWifiConnectivityChangedBeforeLink(boolean connected, String ssid, WifiInfo wifiInfo) {
        mWifiConnectedBeforeLink = connected;
        if (connected) {
            mSsidEditText.setText(ssid);
            mPasswordEditText.setText(mSharedPreferences.getString(
                    String.format(KEY_SSID_FORMAT, ssid), null));
            mPasswordEditText.setEnabled(true);
            mApSsidEditText.setEnabled(true);
            if (mSsidEditText.getText().toString().trim().isEmpty() == false
                    && mApSsidEditText.getText().toString().trim().isEmpty() == false) {

                mBtnLink.setEnabled(true);
            } else {
                mBtnLink.setEnabled(false);
            }

            if (  mTvMessage.getText().toString().equals(getString(!SimpleData.isChinese?
                            R.string.aplink_no_valid_wifi_connection_en:R.string.aplink_no_valid_wifi_connection_cn)
                    )) {
                mTvMessage.setText(null);
            }
        } else {
            mSsidEditText.setText(null);
            mPasswordEditText.setText(null);
            mApSsidEditText.setText(null);

            mPasswordEditText.setEnabled(false);
            mApSsidEditText.setEnabled(false);
            mBtnLink.setEnabled(false);
            mTvMessage.setText(!SimpleData.isChinese?R.string.aplink_no_valid_wifi_connection_en:R.string.aplink_no_valid_wifi_connection_cn);
        }
    }

    /**
     * Uses the legacy per-type NetworkInfo; besides returning the result, it stores the connected
     * SSID in ssid.
     */
    public boolean isWifiAvailable(Context context) {
        Log.i(TAG,"GET WIFI STATE");
        ConnectivityManager mgrConn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgrConn.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .getState() == NetworkInfo.State.CONNECTED) {
            ssid = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // closeActions already unregisters the receiver. The second call here reaches
        // unregisterBroadcastReceiver, which swallows the exception.
        super.onDestroy();
        closeActions();
        unregisterBroadcastReceiver();
    }

    /**
     * These three fields are looked up by hand, not bound; they must exist before
     * setEditTexWithSharedPreferences and the watcher below.
     */
    private void setupViews() {
        mSsidEditText = (EditText) findViewById(R.id.ssid);
        mPasswordEditText = (EditText) findViewById(R.id.password);
        mApSsidEditText = (EditText) findViewById(R.id.ap_ssid);

        mBtnLink.setText(SimpleData.isChinese?"开始":"START");
        mTvTitle.setText(SimpleData.isChinese?"配网":"SMART LINK");
        mTvDeviceSSID.setText(SimpleData.isChinese?"将连接网络：":"WILL CONNECT AP:");
        mTvSSID.setText(SimpleData.isChinese?"连接设备热点：":"DEVICE AP:");
        mTvPsw.setText(SimpleData.isChinese?"密码：":"Password:");
        setEditTexWithSharedPreferences();
        // One watcher is shared by all three fields and always re-checks all of them. The password
        // is ignored, and only the AP SSID is trimmed, so an SSID of spaces still counts as
        // filled.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSsidEditText.getText().toString().isEmpty() == false
                        && mApSsidEditText.getText().toString().trim().isEmpty() == false
                        && isWifiConnceted) {
                    mBtnLink.setEnabled(true);
                } else {
                    mBtnLink.setEnabled(false);
                }
            }
        };
        mSsidEditText.addTextChangedListener(textWatcher);
        mPasswordEditText.addTextChangedListener(textWatcher);
        mApSsidEditText.addTextChangedListener(textWatcher);

        mBtnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside command mode the module drops the commands: start (another) entry instead.
                if (resultCode != RESULT_ENTER_CMD_OK) {
                    Toast.makeText(linkAP.this,SimpleData.isChinese? "配网失败，请重试":"FAILURE!PLEASE RETRY",Toast.LENGTH_LONG).show();
                    enterCMDMode();
                    return;
                }
                String password="";
                configS=false;
                // Two replies are expected, one for AT+WSSSID and one for AT+WSKEY.
                startconfig=2;
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                // The password is saved untrimmed under ssid_<SSID> and the AP SSID trimmed;
                // commit writes synchronously before the commands go out.
                editor.putString(String.format(KEY_SSID_FORMAT,
                        mSsidEditText.getText().toString()),
                        mPasswordEditText.getText().toString());
                editor.putString(KEY_AP_SSID, mApSsidEditText.getText().toString().trim());
                editor.putString(KEY_AP_PASSWORD,
                        mPasswordEditText.getText().toString().trim());
                editor.commit();
                mTvMessage.setText(null);

                // The AP SSID is sent as typed, untrimmed, unlike the saved copy.
                mATCommand.send(Utils.gernerateCMD("AT+WSSSID="
                        +mApSsidEditText.getText().toString()));
                try {
                    // Waits 2 s on the main thread between the two commands; the screen does not
                    // respond during the wait.
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mPasswordEditText.length() != 0&&mPasswordEditText.getText().toString()!="") {
                    // escape characters that separate AT command arguments
                    password=mPasswordEditText.getText().toString();
                    // The password "a=b,c?" goes out as "a\3Db\2Cc\3F".
                    password=password.replace("=","\\3D");
                    password=password.replace(",","\\2C");
                    password=password.replace("?","\\3F");
                    mATCommand.send(Utils.gernerateCMD("AT+WSKEY=WPA2PSK,AES,"+password));
                } else {
                    // An empty password configures an open network with no encryption.
                    mATCommand.send(Utils.gernerateCMD("AT+WSKEY=OPEN,NONE"));

                }

            }
        });

        // Prefills the current SSID and its saved password, overwriting what
        // setEditTexWithSharedPreferences put in the password field.
        if (isWifiConnceted){
            mSsidEditText.setText(ssid);
            mPasswordEditText.setText(mSharedPreferences.getString(
                    String.format(KEY_SSID_FORMAT, ssid), null));
            mPasswordEditText.setEnabled(true);
            mApSsidEditText.setEnabled(true);
        }

    }

    /**
     * AT+Q is sent only while the state is ENTER_CMD_OK, and always before the socket is closed.
     */
    private void closeActions() {
        if (mUdpUnicast != null) {
            Log.d(TAG, "Close udp socket");
            if (resultCode == RESULT_ENTER_CMD_OK) {
                mUdpUnicast.send("AT+Q" + "\r");
            }
            mUdpUnicast.close();
        }
        // Also while an entry or re-entry is under way or has failed: the timer of an earlier
        // entry may still run.
        cancelTimer();
        // mIP is set in onCreate and never cleared, so this always runs.
        if (mIP != null) {
            unregisterBroadcastReceiver();
        }
    }
    /**
     * finish leads to onDestroy, which sends AT+Q and releases the socket.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }


    /**
     * At this point the SSID field is still empty, so the password lookup uses the key for an
     * empty SSID. The AP SSID falls back to the field's current text.
     */
    private void setEditTexWithSharedPreferences() {
        mPasswordEditText.setText(mSharedPreferences.getString(
                String.format(KEY_SSID_FORMAT,
                        mSsidEditText.getText().toString()), null));
        mApSsidEditText.setText(mSharedPreferences.getString(KEY_AP_SSID,
                mApSsidEditText.getText().toString()), null);
    }

    /**
     * From API 23 it checks only the GPS provider. If it is off, OK in the dialog opens the system
     * location settings.
     */
    private void checkLocationProvider() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsEnabled) {
                Log.w(TAG, String.format("The android version sdk is %s and its location provider is disabled!", Build.VERSION.SDK_INT));
                AlertDialog ad = new AlertDialog.Builder(this)
                        .setTitle(SimpleData.isChinese?"简易配网":"SmartApLink")
                        .setMessage(SimpleData.isChinese?"无定位":"SmartApLink")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        })
                        .create();
                ad.show();
            }
        }
    }


    private void registerBroadcastReceiver() {
        IntentFilter wifiFilter = new IntentFilter(
                WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(mWifiBroadcastReceiver, wifiFilter);
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered; catching it lets this run
     * twice, or when registration never happened.
     */
    private void unregisterBroadcastReceiver() {
        try {
            unregisterReceiver(mWifiBroadcastReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Maps RSSI to a level of 0 to 45 with 46 levels, then to a percentage with integer division:
     * level 45 gives 100, and level 22 gives 2200 / 45 = 48.
     */
    private int getWifiSignalLevel() {
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        if (wifiInfo == null) {
            return 0;
        }

        int rssi = wifiInfo.getRssi();
        int maxLevel = 46;
        int level = wm.calculateSignalLevel(rssi, maxLevel);
        return level * 100 / (maxLevel - 1);
    }
    /**
     * The task runs at once and then every 50 s on the Timer's own thread, stamping mLastTest
     * before each AT+ send.
     */
    private void createTimer() {
        mATTimerTask = new TimerTask() {
            public void run() {
                mLastTest = System.currentTimeMillis();
                mATCommand.send("AT+" + "\r");
            }
        };
        mATTimer = new Timer();
        mATTimer.schedule(mATTimerTask, 0, 50000);
    }

    /**
     * mATTimer is not cleared, so a second call cancels the same, already cancelled Timer again;
     * the exception is caught either way.
     */
    private void cancelTimer() {
        if (mATTimer != null) {
            try {
                mATTimer.cancel();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Skips the entry while one is running or when the state is ENTER_CMD_OK or EXIT_CMD_NOK.
     * Otherwise it marks the switch and runs ATCommand.enterCMDMode on a new thread, and the
     * outcome comes back through onEnterCMDMode.
     */
    private void enterCMDMode() {
        Log.i(TAG,"m is switching :"+mIsSwitching);
        if (!mIsSwitching) {
            if (resultCode == -1 || resultCode == RESULT_EXIT_CMD_OK
                    || resultCode == RESULT_ENTER_CMD_NOK) {
                Log.d(TAG, "enterCMDMode");
                mIsSwitching = true;
                setProgressBarIndeterminateVisibility(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mATCommand.enterCMDMode();
                    }
                }).start();
            }
        }
    }


}

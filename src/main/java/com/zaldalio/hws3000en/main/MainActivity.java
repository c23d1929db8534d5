/*
 * Runs the main screen of a weather-station app. It connects to a station, shows the latest
 * readings, stores them and exports the station's logged records to a spreadsheet. Stations named
 * HWS3000 connect through the presenter, and HWS1000 stations through the bound BleService; frames
 * starting with $ are parsed by DataUtil and all other frames by hws1000. Commands to a BLE
 * station go through writedate, which splits long text into 20-byte packets. The record export is
 * a state machine spread over mGattUpdateReceiver, the sendCommand handler and setTime, linked by
 * isGetRecordNumber, downloadRecordData, curRecordNumber and isLastRecord, with missing readings
 * carried as Double.MAX_VALUE.
 */
package com.zaldalio.hws3000en.main;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.commons.ActivityUtils;
import com.zaldalio.hws3000en.commons.ExcelUtils;
import com.zaldalio.hws3000en.commons.NewFileNamePref;
import com.zaldalio.hws3000en.commons.RainUtils;
import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.detailshow.DetailsActivity;
import com.zaldalio.hws3000en.detailshow.TimeFromTo;
import com.zaldalio.hws3000en.model.DataUtil;
import com.zaldalio.hws3000en.model.DevicePreference;
import com.zaldalio.hws3000en.model.ExportTemp;
import com.zaldalio.hws3000en.model.LanguagePreference;
import com.zaldalio.hws3000en.model.LocationUtil;
import com.zaldalio.hws3000en.model.MQTTConnect;
import com.zaldalio.hws3000en.model.SavePeriodPreference;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.model.hws1000;
import com.zaldalio.hws3000en.net.AliCloudConfig;
import com.zaldalio.hws3000en.net.HmacSha1;
import com.zaldalio.hws3000en.settings.SettingActivity;
import com.zaldalio.hws3000en.settings.bluetooth.BleService;
import com.zaldalio.hws3000en.settings.bluetooth.BlueListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * View half of the MVP pair: MainPresenter calls the MainView methods below (setTime, updateData,
 * connectSuccess and others), and this class answers with UI updates, database writes and
 * broadcasts. The SensorEventListener callbacks at the end are empty.
 */
public class MainActivity extends MvpActivity<MainView, MainPresenter>
        implements MainView, SensorEventListener {
    /**
     * Name of the connected or chosen station, static so it outlives this instance. Its first
     * seven characters pick the device family throughout, and substring(0, 7) throws while it is
     * shorter; the reconnect code in onResume and onServiceConnected catches that.
     */
    public static String mDeviceName = "";
    /**
     * BLE address used to reconnect HWS1000 stations; taken from BleService on connect and emptied
     * by disConnect.
     */
    public static String mDeviceAddress;
    /**
     * Shared connection flag, read through isConnected(); it decides whether tapping the device
     * label opens the export/disconnect dialog or the scan list, and showDialog returns at once
     * while it is true.
     */
    private static boolean mConnected;//设备连接标志位
    private static String tag = "MainActivity";
    /**
     * When true, onResume reapplies the theme, inflates the layout again, rebinds the views and
     * then clears it.
     */
    public static boolean themeChange;
    //蓝牙广播Action定义
    public static final String KEY_ACTION_MAIN = "hws-3000";
    //数据传递KEY
    public static final String KEY_DATA_MAIN = "xhsjk";
    /**
     * Extra key carrying the time of the last per-field database write, put by updateDb.
     */
    public static final String DB_TIME = "dbtime";
    /**
     * Extra key put by disConnect so listeners of the main broadcast can clear their history
     * views.
     */
    private static final String BLUETOOTH_DISCONNECT = "blue_disconnect";
    /**
     * Extra key for the time that goes with each displayed frame.
     */
    public static final String KEY_TIME = "key_main_time";
    /**
     * Service and characteristic looked up by displayGattServices; inside this service the same
     * characteristic is used for both notify and write.
     */
    final public static String UUID_SERVER = "0000ffe0-0000-1000-8000-00805f9b34fb";
    final public static String UUID_NOTIFY = "0000ffe1-0000-1000-8000-00805f9b34fb";
    /**
     * One Intent reused for every broadcast from this class, with action KEY_ACTION_MAIN; extras
     * are only added or overwritten, so each broadcast also carries keys set by earlier ones.
     */
    private Intent intent = new Intent();
    /**
     * Last position from setGpsData, stored with each full row in updateAllData.
     */
    public double longitude;
    public double latitude;
    public double altidude;
    @BindView(R.id.tv_temp)
    TextView mTvTemp;

    @BindView(R.id.tv_pasca)
    TextView mTvPasca;

    @BindView(R.id.tv_heat)
    TextView mTvHeat;

    @BindView(R.id.tv_windX)
    TextView mTvWindX;

    @BindView(R.id.tv_wind)
    TextView mTvWind;

    @BindView(R.id.tv_cdp)
    TextView mTvCdp;


    @BindView(R.id.tv_light)
    TextView mTvLight;

    @BindView(R.id.tv_uv)
    TextView mTvUv;

    @BindView(R.id.tv_E)
    TextView mTvE;

    @BindView(R.id.tv_N)
    TextView mTvN;

    @BindView(R.id.tv_alt)
    TextView mTvAlt;

    @BindView(R.id.tv_device_address)
    TextView mTvDeviceName;

    @BindView(R.id.tv_system_time)
    TextView mTvSystemTime;

    @BindView(R.id.tv_device_battery)
    TextView mTvDeviceBat;

    @BindView(R.id.tv_north)
    TextView mTvNorth;

    @BindView(R.id.tv_record_progress_bar)
    TextView mTvRecordProgress;

    @BindView(R.id.iv_signal)
    ImageView mIvSignal;

    @BindView(R.id.iv_gps)
    ImageView mIvGps;

    @BindView(R.id.iv_bluetooth)
    ImageView mIvBluetooth;

    @BindView(R.id.main_battery)
    ImageView mBattery;

    @BindView(R.id.ll_cdp)
    LinearLayout mLlCdp;

    @BindView(R.id.ll_heat)
    LinearLayout mLlHeat;

    @BindView(R.id.ll_light)
    LinearLayout mLlLight;

    @BindView(R.id.ll_pasca)
    LinearLayout mLlPasca;

    @BindView(R.id.ll_temp)
    LinearLayout mLlTemp;

    @BindView(R.id.ll_uv)
    LinearLayout mLlUv;

    @BindView(R.id.ll_wind)
    LinearLayout mLlWind;

    @BindView(R.id.ll_windX)
    LinearLayout mLlWindX;

    @BindView(R.id.prb_battery)
    ProgressBar mPrbBattery;

    @BindView(R.id.iv_cdp)
    ImageView mIvCdp;

    @BindView(R.id.iv_heat)
    ImageView mIvHeat;

    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.iv_pasca)
    ImageView mIvPasca;

    @BindView(R.id.iv_temp)
    ImageView mIvTemp;

    @BindView(R.id.iv_uv)
    ImageView mIvUv;
    @BindView(R.id.iv_wind)
    ImageView mIvWind;

    @BindView(R.id.activity_main)
    LinearLayout mActivityMain;

    //各个标题

    @BindView(R.id.tv_danwei1)
    TextView mTvDanwei1;

    @BindView(R.id.tv_danwei2)
    TextView mTvDanwei2;

    @BindView(R.id.tv_danwei3)
    TextView mTvDanwei3;

    @BindView(R.id.tv_danwei4)
    TextView mTvDanwei4;

    @BindView(R.id.tv_danwei5)
    TextView mTvDanwei5;

    @BindView(R.id.tv_danwei6)
    TextView mTvDanwei6;


    @BindView(R.id.tv_danwei7)
    TextView mTvDanwei7;

    @BindView(R.id.tv_danwei8)
    TextView mTvDanwei8;

    @BindView(R.id.tv_main_temp)
    TextView mTvMainTemp;

    @BindView(R.id.tv_main_pasca)
    TextView mTvMainPasca;

    @BindView(R.id.tv_main_heat)
    TextView mTvMainHeat;

    @BindView(R.id.tv_main_uv)
    TextView mTvMainUv;

    @BindView(R.id.tv_main_wind)
    TextView mTvMainWind;

    @BindView(R.id.tv_main_windx)
    TextView mTvMainWindx;

    @BindView(R.id.tv_main_cdp)
    TextView mTvMainCdp;

    @BindView(R.id.tv_main_light)
    TextView mTvMainLight;

    @BindView(R.id.sp_language)
    Spinner mSpLanguage;

    @BindView(R.id.iv_setting)
    ImageView mIvSetting;

    /**
     * Holds whichever dialog was shown last (scan list, export/disconnect or time update); the
     * button handlers dismiss through it.
     */
    private AlertDialog mDialog;
    /**
     * Bound BLE service; null until onServiceConnected and again after onDestroy or loss of the
     * service.
     */
    private BleService mBleService;
    /**
     * Chosen by displayGattServices; writedate returns early while the notify characteristic is
     * null.
     */
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private BluetoothGattCharacteristic writecharacteristic;
    /**
     * Spinner entries; the position doubles as the LanguagePreference value, 0 selecting the
     * Chinese texts.
     */
    private String[] languages = {"中文", "English"};
    private TextAdapter mArrayAdapter;

    /**
     * Set by the first Back press and cleared again 2 seconds later.
     */
    private boolean isExit;
    private AlertDialog.Builder builder;
    private BlueListAdapter adapter;
    private ProgressBar progressBar;
    private AlertDialog.Builder adrbuilder;
    private AlertDialog adrDialog;
    private ActivityUtils mActivityUtils;

    //export record dades

    private boolean downloadRecordData = false;
    /**
     * Checked and requested together by requestpermission.
     */
    String[] permes = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private final String LIST_NAME = "NAME";
    private final String LIST_UUID = "UUID";
    /**
     * Counts JSON frames since the last per-field database write; compared with
     * SavePeriodPreference in the receiver.
     */
    private int mSavePeriod = 0;
    /**
     * updateData forwards to the display only while this is 1, its initial value.
     */
    private int mUpdatePeriod = 1; //记录更新数据的值数据

    private int readGap = 100; //设置读取时间间隔
    byte[] WriteBytes = new byte[20];

    private int recvDataFrequency = 0; //设置数据更新频率
    /**
     * Number of records the station reports holding, parsed from the digits after points: in the
     * LoggingInfo reply; all chunk arithmetic is based on it.
     */
    private int recordDataNumber = 0;
    /**
     * True from the start of an export until the record count arrives; it routes incoming BLE text
     * into LoggingInfoPostBack instead of the live-data buffer.
     */
    private boolean isGetRecordNumber = false;//发送记录数据请求标志位
    /**
     * Packets still to send for the current long command, drained by handleSend.
     */
    private Queue<byte[]> dataInfoQueue = new LinkedList<>();
    private double rain_num = 0;
    /**
     * Position text rebuilt by setGpsData on each fix.
     */
    String locationinfo = "经度:--- 纬度:--- 海拔:--- \t\n";
    /**
     * Export rows gathered across all chunks until writeRecordDataToFile saves and clears them.
     */
    private ArrayList<ExportTemp> recordList = new ArrayList<ExportTemp>();
    private String doubleRegex = "\\d+(?:\\.\\d+)?";
    /**
     * Receive buffers: alldata collects live JSON fragments, recordData one record chunk and
     * LoggingInfoPostBack the replies to the count request; each is emptied once its end marker
     * has been handled.
     */
    private String alldata = "";
    private String recordData = "";
    private String LoggingInfoPostBack = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme must run before setContentView so that the inflated views take the day or night
        // theme.
        setTheme(ThemePreference.getTheme() ? R.style.AppTheme : R.style.AppThemeNight);
        setContentView(R.layout.activity_main);
        // Export folder; mkdir creates only this last level, while writeRecordDataToFile calls
        // mkdirs for the full path.
        File f = new File(Environment.getExternalStorageDirectory() + "/HWS/export/");
        if (!f.exists()) {
            f.mkdir();
        }
        Log.i("tag", "on Create");
        // Binds the @BindView fields; every view access below depends on this having run on the
        // current layout.
        ButterKnife.bind(this);
        mActivityUtils = new ActivityUtils(this);
        mRainUtils = RainUtils.getInstance(this);

        //获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestpermission();
        presenter.getTime();
        //开启定位服务
        presenter.getGps(this);

        //初始化UI显示
        mIvGps.setVisibility(presenter.isGpsOpen(this) ? View.VISIBLE : View.GONE);
        Log.i("tag", "now is initText");
        // initText needs the views bound above and reads ThemePreference and LanguagePreference.
        initText();
        presenter.autoConnect(this);
        /**
         * 初始化BLE广播的Intent
         */
        intent.setAction(KEY_ACTION_MAIN);

        // Registered once for the activity's life (unregistered in onDestroy), so each BLE
        // broadcast is handled once, also while another screen is in front. Only senders holding
        // the app's own signature permission reach it, so no other app can send device commands.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), "com.zaldalio.hws3000en.permission.SEND_COMMAND", null);
        //BLE核心服务
        Intent gattServiceIntent = new Intent(this, BleService.class);
        // Binding starts BleService if it is not running; mBleService is only set later in
        // onServiceConnected, so it is still null for the rest of onCreate.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        Log.i("tag", "gatt is can use    now ");
        // mDialog exists only when autoConnect opened the device list.
        if (mDialog != null)
            mDialog.setCancelable(true);
        // -1 marks the main screen; the tile handlers set 0 to 7 before opening DetailsActivity.
        SimpleData.page_id = -1;
        // Lifts the StrictMode limits for this thread, so disk and network calls made on the main
        // thread are neither reported nor blocked.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // setContentView replaces every view, so ButterKnife.bind must run again before initText
        // touches the fields.
        if (themeChange) {
            setTheme(ThemePreference.getTheme() ? R.style.AppTheme : R.style.AppThemeNight);
            setContentView(R.layout.activity_main);
            ButterKnife.bind(this);
            themeChange = false;
            Log.i("tag", "theme Change");
        }
        // Reapplies backgrounds, titles, spinner and fonts each time the screen comes back.
        initText();
        Log.i("tag", "now is on resume ");
        //判断蓝牙设备连接状态并建立广播
        try {
            // Reconnects a remembered HWS1000 once the service is bound; an empty or short
            // mDeviceName makes substring throw, and the catch below only logs it.
            if (mBleService != null) {
                if (mDeviceName.substring(0, 7).equals("HWS1000")) {
                    mBleService.connect(mDeviceAddress);
                }

            }

        } catch (Exception e) {
            Log.w("tag", " register gata failed");
        }
        mBattery.setImageDrawable(getResources().getDrawable(R.drawable.battery_small));
        // Back on the main screen, so page_id returns to -1.
        SimpleData.page_id = -1;

    }

    private void initText() {
        //背景切换处理
        if (ThemePreference.getTheme()) {
            mLlHeat.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_day));
            mLlPasca.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_day));
            mLlUv.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_day));
            mLlTemp.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_day));
            mLlWind.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_day));
            mLlWindX.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_day));
            mLlCdp.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_day));
            mLlLight.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_day));

        } else {
            mLlHeat.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_night));
            mLlPasca.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_night));
            mLlUv.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_night));
            mLlTemp.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_night));
            mLlWind.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_night));
            mLlWindX.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_night));
            mLlCdp.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_night));
            mLlLight.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_main_bg_night));
        }


        initTitles();
        // A new adapter on each call; setSelection then shows the saved language.
        mArrayAdapter = new TextAdapter(this, android.R.layout.simple_spinner_item, languages, 0);
        mArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpLanguage.setAdapter(mArrayAdapter);
        mSpLanguage.setSelection(LanguagePreference.getLanguage());
        mSpLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> adapterView, android.view.View view, int i, long l) {
                // A spinner reports its selection when laid out as well as on a user choice;
                // comparing with the saved value means only a real change writes the preference
                // and redraws the titles.
                if (i != LanguagePreference.getLanguage()) {
                    LanguagePreference.setLanguage(i);
                    // isChinese, read by most dialogs and toasts in this class, follows the new
                    // choice.
                    SimpleData.isChinese = LanguagePreference.getLanguage() == 0;
                    initTitles();
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

            }
        });


        // LED-style font from the assets folder, applied to the reading and status fields; the
        // other texts keep their own font.
        String font_path = "fonts" + File.separator + "led.ttf";
        Typeface ledTypeface = Typeface.createFromAsset(getAssets(), font_path);
        mTvTemp.setTypeface(ledTypeface);
        mTvPasca.setTypeface(ledTypeface);
        mTvHeat.setTypeface(ledTypeface);
        mTvWindX.setTypeface(ledTypeface);
        mTvWind.setTypeface(ledTypeface);
        mTvCdp.setTypeface(ledTypeface);
        mTvLight.setTypeface(ledTypeface);
        mTvUv.setTypeface(ledTypeface);

        mTvSystemTime.setTypeface(ledTypeface);
        mTvDeviceBat.setTypeface(ledTypeface);
    }

    /**
     * 切换显示语言
     */
    private void initTitles() {
        // Language 0 loads the _cn strings and any other value the _en strings; the device label
        // is refreshed in both cases because deviceNameShow also depends on the language.
        if (LanguagePreference.getLanguage() == 0) {
            mTvMainTemp.setText(getString(R.string.text_temp_cn));
            mTvMainPasca.setText(getString(R.string.text_pasca_cn));
            mTvMainHeat.setText(getString(R.string.text_heat_cn));
            mTvMainUv.setText(getString(R.string.test_uv_cn));
            mTvMainWindx.setText(getString(R.string.text_windx_cn));
            mTvMainWind.setText(getString(R.string.text_wind_cn));
            mTvMainCdp.setText(getString(R.string.text_cdp_cn));
            mTvMainLight.setText(getString(R.string.text_light_cn));
            mTvDeviceName.setText(deviceNameShow());
        } else {
            mTvMainTemp.setText(getString(R.string.text_temp_en));
            mTvMainPasca.setText(getString(R.string.text_pasca_en));
            mTvMainHeat.setText(getString(R.string.text_heat_en));
            mTvMainUv.setText(getString(R.string.text_uv_en));
            mTvMainWindx.setText(getString(R.string.text_windx_en));
            mTvMainWind.setText(getString(R.string.text_wind_en));
            mTvMainCdp.setText(getString(R.string.text_cdp_en));
            mTvMainLight.setText(getString(R.string.text_light_en));
            mTvDeviceName.setText(deviceNameShow());
        }
    }

    //设置自动发送
    public String autoSendCommand(int command) {
        // 0 builds the command that stops the station's automatic sending and any other value the
        // one that restarts it; callers append CRLF.
        if (command == 0) {
            Log.i("tag", "auto send 0");
            return "AT+AutoSend=0";
        } else {
            Log.i("tag", "auto send 1");
            return "AT+AutoSend=1";
        }
    }

    public void getRecordNumber() {   // 发送每条记录数据命令
        // Sent without CRLF; the reply containing points: and OK! is parsed in the receiver while
        // isGetRecordNumber is true.
        writedate("AT*LoggingInfo");
    }

    /**
     * Blocking variant of the export: each step waits with Thread.sleep on the calling thread,
     * three seconds for the count and three more per chunk request.
     */
    public void downloadData() {
        recordList.clear();
        //通知停止自动发送
        writedate(autoSendCommand(0) + "\r\n");

        getRecordNumber();
        //延时3秒，检查回发信息
        try {
            Thread.sleep(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the count flag without checking for a reply; recordDataNumber holds whatever the
        // receiver parsed last.
        isGetRecordNumber = false;
        downloadRecordData = true;
        Log.i(tag, " downloadData command send start");
        try {
            // Full chunks of 100 records, each named by start index and count; for 250 records
            // this sends 0,100 and 100,100, and the remainder test below then sends 200,50.
            for (int i = 0; i < recordDataNumber / 100; i++) {
                writedate(getDownloadRecordDataString() + i * 100 + "," + 100 + "\r\n");
                Log.i(tag, "send :" + (i + 1) + "th command to device");
                Thread.sleep(3000);
            }
            // recordDataNumber - 100 * (recordDataNumber / 100) is the remainder, e.g. 250 - 200 =
            // 50; nothing is sent when it is 0.
            if (recordDataNumber - 100 * (recordDataNumber / 100) > 0) {
                writedate(getDownloadRecordDataString() + (recordDataNumber / 100) * 100 + "," + (recordDataNumber - 100 * (recordDataNumber / 100)) + "\r\n");
                Thread.sleep(3000);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*写入文件*/
        writeRecordDataToFile();
        // Cleared after the file write, so incoming text goes back to the live path.
        downloadRecordData = false;

    }

    //从逗号分隔的字符串中提取相应的数据部分
    public static String[] extractAmountMsg(String message) {
        /*
        每条记录数据最多有10个,而每个数据都用,分隔
         */
        String[] amounts = new String[10];
        // Every slot starts as the text of Integer.MAX_VALUE, the marker for a missing value in
        // the export; slots with no matching field keep it.
        amounts[0] = "2147483647";
        amounts[1] = "2147483647";
        amounts[2] = "2147483647";
        amounts[3] = "2147483647";
        amounts[4] = "2147483647";
        amounts[5] = "2147483647";
        amounts[6] = "2147483647";
        amounts[7] = "2147483647";
        amounts[8] = "2147483647";
        amounts[9] = "2147483647";
        //设置默认值，并使用一个引用指向这个数组

        //先确定获取到的数据不是空
        if (!message.equals("")) {
            // Fields are matched by position, field i filling slot i, so at most ten fields fit
            // the array.
            String[] finalString = message.split(",");
            for (int i = 0; i < finalString.length; i++) {
                String finalChar = "";
                // Any '-' in the field, wherever it stands, makes the result negative, since the
                // patterns below capture digits only.
                if (finalString[i].contains("-")) {
                    finalChar = "-";
                }
                // A decimal number is preferred: in T=-12.5C the first match is 12.5, which gives
                // -12.5.
                String pattern = "(\\d+\\.\\d+)";//返回浮点数
                Pattern r = Pattern.compile(pattern);
                Matcher m = r.matcher(finalString[i]);
                if (m.find()) {
                    amounts[i] = m.group(1) != null ? finalChar + m.group(1) : "2147483647";

                } else {

                    // Without a decimal point the first run of digits is taken, e.g. P1013 gives
                    // 1013; a field without digits keeps the marker.
                    String pattern1 = "(\\d+)"; //如果没有浮点数就返回整数
                    Pattern r1 = Pattern.compile(pattern1);
                    Matcher m1 = r1.matcher(finalString[i]);
                    if (m1.find()) {
                        amounts[i] = m1.group(1) != null ? finalChar + m1.group(1) : "2147483647";
                    } else {
                        amounts[i] = "2147483647";
                    }
                }
            }
        }
        // For 23.4,1013.2,55 the result is 23.4, 1013.2 and 55 followed by seven markers; an empty
        // message returns ten markers.
        return amounts;

    }


    /**
     * The export is written to RecordData.xls, with headers in the current language. recordList is
     * emptied afterwards, so a second call writes no rows. Returns false if the file could not be
     * written.
     */
    private boolean writeRecordDataToFile() {
        //创建 Excel 表的地址
        String path = Environment.getExternalStorageDirectory() + "/HWS/export/RecordData.xls";
        //创建表的标头
        String[] title = {"时间", "温度(℃)", "气压(hPa)", "湿度(%RH)", "雨量(mm)", "风向(°)", "风速(m/s)", "水汽含量(g/m³)", "光照(lux)", "紫外线(W/m²)", "露点(℃)", "经度", "纬度", "海拔(m)",};
        String[] EngTitle = {"Time", "Temperature(℃)", "Air pressure(hPa)", "Relative Humidity(%RH)", "Rainfall(mm)", "Wind direction(°)", "Wind speed(m/s)", "Humidity(g/m³)", "Light(lux)", "Ultraviolet(W/m²)", "Dew point(℃)", "Longitude", "Latitude", "Altitude(m)",};

        File file = new File(path);
        //创建 Excel 表格
        if (!file.getParentFile().exists()) {
            //使文件夹也创建上
            file.getParentFile().mkdirs();
        }
        boolean written;
        // Header language follows SimpleData.isChinese at the time of writing, not at the time the
        // rows arrived.
        if (SimpleData.isChinese) {
            written = ExcelUtils.initExcel(path, title);
        } else {
            written = ExcelUtils.initExcel(path, EngTitle);
        }
        //将记录数据导出到excel中
        written = written && ExcelUtils.writeObjListToExcel(recordList, path, this);
        recordList.clear();
        return written;
    }

    /**
     * Dialog shown while connected, offering export, stop-export and disconnect; labels are set in
     * code, and the button held in mbtCancelClose is the one labelled for export.
     */
    private void showSelectContinue() {
        View view = getLayoutInflater().inflate(R.layout.select_to_disconnect, null);
        Button mbtCancelClose = (Button) view.findViewById(R.id.tv_cancel_close);
        Button mbtConfirmClose = (Button) view.findViewById(R.id.tv_confirm_close);
        Button mbtCancelExport = (Button) view.findViewById(R.id.tv_cancel_send_record_data);

        TextView mtvTextDisSelect = (TextView) view.findViewById(R.id.tv_select_to_disconnect_text);
        //设置文本
        if (SimpleData.isChinese) {
            mtvTextDisSelect.setText("提示");
            mbtCancelClose.setText("导出设备数据");
            mbtCancelExport.setText("停止导出");
            mbtConfirmClose.setText("断开连接");
        } else {
            mtvTextDisSelect.setText("Tips");
            mbtCancelClose.setText("EXPORT DEVICE DATA");
            mbtCancelExport.setText("STOP EXPORT");
            mbtConfirmClose.setText("DISCONNECTED");

        }
        mbtConfirmClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("tag", "device name :" + mDeviceName);
                // HWS1000 stations are closed through BleService and both export flags are
                // cleared, so later BLE text takes the live path; other stations are closed
                // through the presenter.
                if (mDeviceName.length() >= 7 && mDeviceName.substring(0, 7).equals("HWS1000")) {
                    mBleService.disconnect();
                    isGetRecordNumber = false;
                    downloadRecordData = false;
                    disConnect(SimpleData.isChinese ? "断开连接" : "disconnect");
                } else {
                    presenter.Predisconnect();
                }
                // Redraws the titles so the device label shows the disconnected text.
                initText();
                mDialog.dismiss();

            }
        });
        mbtCancelExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a running export is stopped: rows gathered so far are saved, and
                // curRecordNumber returns to 0 so the next export starts from the first chunk.
                if (isGetRecordNumber || downloadRecordData) {
                    isGetRecordNumber = false;
                    downloadRecordData = false;
                    curRecordNumber = 0;
                    mTvRecordProgress.setText("");
                    if (recordList.size() > 0) {
                        if (writeRecordDataToFile()) {
                            mActivityUtils.showToast(SimpleData.isChinese ? "保存已导出数据到文件" : "SAVE EXPORTED DATA TO FILE");
                        } else {
                            mActivityUtils.showToast(SimpleData.isChinese ? "保存失败" : "SAVE FAILED");
                        }
                    }
                } else {
                    mActivityUtils.showToast(SimpleData.isChinese ? "未开始导出记录数据" : "Have Not Start Export Data");
                }
                // Automatic sending is restarted even when no export was running.
                writedate(autoSendCommand(1) + "\r\n");//恢复自动发送
                mDialog.dismiss();
            }
        });
        mbtCancelClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivityUtils.showToast(SimpleData.isChinese ? "请等待,若进度条不更新,请保持设备亮屏" : "PLEASE WAIT,IF PROGRESS NOT UPDATE,PLEASE KEEP SCREEN ON");
                mDialog.dismiss();
                // Export is offered only for HWS1000 names; message -1 starts it on the handler by
                // clearing rows, setting isGetRecordNumber and stopping automatic sending.
                if (mDeviceName.substring(0, 7).equals("HWS1000")) {
                    Message message = new Message();
                    message.obj = "get record data number";
                    message.what = -1;
                    sendCommand.sendMessage(message);
                } else {
                    mActivityUtils.showToast(SimpleData.isChinese ? "当前设备不支持" : "DEVICE NOT SUPPORT");
                }
            }
        });

        builder = new AlertDialog.Builder(this);
        mDialog = builder.create();
        mDialog.setView(view);
        mDialog.show();

    }

    /**
     * Scan dialog listing the stations found; tapping one connects it through the presenter for
     * HWS3000 or through BleService for HWS1000.
     */
    private void showDialog() {

        // 已连接时不显示设备列表
        if (mConnected)
            return;

        // One-element array so the anonymous click listener can change the scanning state; true
        // means a scan is running.
        final boolean[] discoveryState = {true};


        View localView = getLayoutInflater().inflate(R.layout.layout_devices_list, null);
        final ListView listView = (ListView) localView.findViewById(R.id.lv_devices);
        progressBar = (ProgressBar) localView.findViewById(R.id.progressBar);

        final Button scannerBtn = (Button) localView.findViewById(R.id.btn_search);

        if (SimpleData.isChinese)
            scannerBtn.setText(getString(R.string.text_serach_stop_cn));
        else
            scannerBtn.setText(getString(R.string.text_serach_stop_en));

        Log.i("tag", "dialog is now start " + String.valueOf(discoveryState[0]));

        // Cancelling before starting restarts a scan that is already running.
        presenter.cancelDiscovery();
        presenter.startDiscovery();

        // A new adapter for each dialog; foundDevice adds devices to whichever adapter is current.
        adapter = new BlueListAdapter();


        adapter.clear();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.cancelDiscovery();
                try {
                    //判断开头是不是HWS3000，如果不是就报错
                    String namePrefix = "";
                    // Reads the first seven characters for the log; charAt throws for shorter
                    // names and getName() can return null, and both cases end in the catch with
                    // the null-device toast.
                    for (int j = 0; j < 7; j++) {
                        namePrefix = namePrefix + adapter.getItem(i).getName().charAt(j);//得到设备名字
                    }
                    Log.i("tag", namePrefix);

                    // The prefix decides the transport: HWS3000 through the presenter, HWS1000
                    // through BleService with the device address.
                    if (adapter.getItem(i).getName().substring(0, 7).equals("HWS3000")) {
                        presenter.connectDevice(adapter.getItem(i));
                    } else if (adapter.getItem(i).getName().substring(0, 7).equals("HWS1000")) {
                        Log.i("tag", adapter.getItem(i).getAddress());
                        mBleService.connect(adapter.getItem(i).getAddress());
                    } else {
                        Log.i("tag", "use unregerst device");
                        if (LanguagePreference.getLanguage() == 0) {
                            mActivityUtils.showToast("不可用设备");
                        } else {
                            mActivityUtils.showToast("unavailable device");
                        }
                    }
                    // Set after each of the three branches, so later prefix checks see the tapped
                    // name.
                    mDeviceName = adapter.getItem(i).getName();
                    Log.i("tag", "after click connect device name :" + mDeviceName);

                } catch (Exception e) {
                    //报错后提示
                    Log.i("tag", "Exception neow is doing ");
                    if (LanguagePreference.getLanguage() == 0) {
                        mActivityUtils.showToast("空设备");
                    } else {
                        mActivityUtils.showToast("null device");
                    }
                }
                Log.i("tag", "m dialog will dismiss");
                // The list closes after any tap, a failed attempt included.
                mDialog.dismiss();
            }
        });

        scannerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: while scanning, stop and hide the progress bar; otherwise clear the list
                // and scan again.
                if (discoveryState[0]) {
                    Log.i("tag", "click is now doing and discovering is now doing");
                    if (SimpleData.isChinese)
                        scannerBtn.setText(getString(R.string.text_serach_start_cn));
                    else
                        scannerBtn.setText(getString(R.string.text_serach_start_en));
                    discoveryState[0] = false;
                    presenter.cancelDiscovery();
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    Log.i("tag", "click is now doing and discovering is now not doing");
                    adapter.clear();
                    presenter.startDiscovery();
                    discoveryState[0] = true;
                    if (SimpleData.isChinese)
                        scannerBtn.setText(getString(R.string.text_serach_stop_cn));
                    else
                        scannerBtn.setText(getString(R.string.text_serach_stop_en));
                    progressBar.setVisibility(View.VISIBLE);

                }

            }
        });

        builder = new AlertDialog.Builder(this);
        mDialog = builder.create();
        Log.i("tag", "build now created  and will set view");
        mDialog.setView(localView);
        Log.i("tag", "bind view ");
        mDialog.show();
        Log.i("tag", "dialog show");
    }


    //将设备的时间与手机时间同步
    private void showUpdateTime() {
        // Only offered while connected, since the command goes to the station.
        if (!mConnected)
            return;
        View localView = getLayoutInflater().inflate(R.layout.layout_update_time, null);
        Button btn = (Button) localView.findViewById(R.id.btn_update_device_time);
        btn.setText(SimpleData.isChinese ? "更新设备时间" : "UPDATE DEVICE TIME");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String time_now = presenter.trastime();
                time_now.replace('/', '-');
                StringBuilder sb = new StringBuilder(time_now);
                // Replaces the characters at index 4 and 7 with '-': a value shaped like
                // yyyy/MM/dd HH:mm:ss becomes yyyy-MM-dd HH:mm:ss.
                sb = sb.delete(4, 5);
                sb = sb.insert(4, "-");
                sb = sb.delete(7, 8);
                sb = sb.insert(7, '-');
                String des = sb.toString();
                // HWS1000 gets the whole text over BLE; other stations get it without its first
                // two characters, through the presenter.
                if (mDeviceName.substring(0, 7).equals("HWS1000")) {
                    Log.i("tag", "send to device :AT+RTC=" + des);
                    writedate("AT+RTC=" + des + "\r\n");
                } else {
                    des = des.substring(2);
                    Log.i("tag", "send to device :" + des);
                    presenter.writeDate("AT+RTC=" + des + "\r\n");
                }
                mDialog.dismiss();
                // Waits one second on the UI thread after the command has been handed over.
                try {
                    Thread.sleep(1000);

                } catch (Exception e) {
                    Log.i(tag, e.toString());
                }

            }
        });
        builder = new AlertDialog.Builder(this);
        mDialog = builder.create();
        mDialog.setView(localView);
        mDialog.show();

    }


    /**
     * Each reading tile stores its detail index in SimpleData.page_id before DetailsActivity
     * starts: temp 0, heat 1, pasca 2, cdp 3, wind 4, windX 5, light 6, uv 7.
     */
    @OnClick({R.id.ll_cdp, R.id.ll_heat, R.id.ll_light, R.id.ll_pasca, R.id.ll_temp, R.id.ll_uv, R.id.ll_wind, R.id.ll_windX, R.id.iv_setting, R.id.tv_device_address, R.id.tv_system_time, R.id.tv_record_progress_bar})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_cdp:
                SimpleData.page_id = 3;
                DetailsActivity.start(this);
                break;
            case R.id.ll_heat:
                SimpleData.page_id = 1;
                DetailsActivity.start(this);
                break;
            case R.id.ll_light:
                SimpleData.page_id = 6;
                DetailsActivity.start(this);
                break;
            case R.id.ll_pasca:
                SimpleData.page_id = 2;
                DetailsActivity.start(this);
                break;
            case R.id.ll_temp:
                SimpleData.page_id = 0;
                DetailsActivity.start(this);
                break;
            case R.id.ll_uv:
                SimpleData.page_id = 7;
                DetailsActivity.start(this);
                break;
            case R.id.ll_wind:
                SimpleData.page_id = 4;
                DetailsActivity.start(this);
                break;
            case R.id.ll_windX:
                SimpleData.page_id = 5;
                DetailsActivity.start(this);
                break;
            case R.id.tv_system_time:
                showUpdateTime();
                break;
            case R.id.iv_setting:
                SettingActivity.start(this);
                break;
            // The device label opens the export/disconnect dialog when connected and the scan list
            // otherwise.
            case R.id.tv_device_address:
                if (mConnected) {
                    showSelectContinue();
                } else {
                    showDevicesDlg();
                }
                break;
            case R.id.tv_record_progress_bar:
                // Manual resend: if at least 10 seconds have passed since the last chunk request,
                // the current chunk index is requested again; earlier taps only show a toast.
                int gap = new TimeFromTo().secondDiff(presenter.trastime(), sendTime);
                if (gap >= 10)
                {
                    Message message = new Message();
                    message.what = curRecordNumber;
                    sendCommand.sendMessage(message);
                    mActivityUtils.showToast(SimpleData.isChinese ? "继续读取记录数据" : "CONTINUE READ RECORD DATA");
                } else {
                    mActivityUtils.showToast(SimpleData.isChinese ? "正在接收中" : "RECORDING NOW");
                }
                break;
            default:
                break;

        }
    }

    /**
     * ---------------主界面数据显示
     */

    @Override
    public void setTime(String mTime) {
        mTvSystemTime.setText(mTime);
        //显示当前时间

        //记录数据接收超时后重发请求
        if (downloadRecordData) {
            // Receive timeout for record chunks: once recvTimeOut seconds (5, or 4 after an LPT170
            // marker) have passed since sendTime, the same chunk is requested again; the handler
            // refreshes sendTime on each request, which restarts the count.
            int gap = new TimeFromTo().secondDiff(mTime, sendTime);
            if (gap >= recvTimeOut)
            {
                Message message = new Message();
                message.what = curRecordNumber;
                sendCommand.sendMessage(message);
            }
        }
        // Shares the latest time through SimpleData.
        SimpleData.time = mTime;
    }

    @Override
    public void setGpsData(double longitude, double latitude, double altidude) {
        // Display text comes from LocationUtil; the raw doubles are kept for the database rows and
        // locationinfo.
        mTvE.setText("E " + LocationUtil.getLocation(longitude, 3));
        mTvN.setText("N " + LocationUtil.getLocation(latitude, 2));
        mTvAlt.setText("ALT:" + LocationUtil.getAlt(altidude) + "m");
        locationinfo = "经度:" + longitude + " 纬度:" + latitude + " 海拔:" + altidude + "\t\n";
        this.longitude = longitude;
        this.latitude = latitude;
        this.altidude = altidude;
    }

    //显示新设备
    @Override
    public void showDevicesDlg() {
        // showDialog returns early when connected, but searchDevice is still called.
        showDialog();  //显示蓝牙设备列表
        presenter.searchDevice();

    }

    /**
     * Writes one database row holding every reading of a frame plus the last GPS position; missing
     * readings go in as Double.MAX_VALUE, whereas updateDb skips them.
     */
    @Override
    public void updateAllData(String time, String alldata) {
        double temp;
        double pasca;
        double heat;
        double wind;
        double rain;
        double windx;
        double humi;
        double uv;
        double light;
        double cdp;

        // Frames starting with $ are parsed by DataUtil and carry no humi, light, uv or cdp, so
        // those are set to the missing marker.
        if (alldata.startsWith("$")) {
            heat = DataUtil.getHeat(alldata);
            pasca = DataUtil.getPasca(alldata);
            rain = DataUtil.getRain(alldata);
            temp = DataUtil.getTemp(alldata);
            wind = DataUtil.getWind(alldata);
            DataUtil.getNorth(alldata);
            // Wind direction counts only when wind speed is non-zero; at zero it is stored as
            // missing.
            if (wind != 0) {
                windx = DataUtil.getWindX(alldata);
            } else {
                windx = Double.MAX_VALUE;
            }
            humi = Double.MAX_VALUE;
            light = Double.MAX_VALUE;
            uv = Double.MAX_VALUE;
            cdp = Double.MAX_VALUE;
        } else {
            // Other frames, such as the JSON from the BLE receiver, are parsed by hws1000 for all
            // ten fields.
            heat = hws1000.getHeat(alldata);
            pasca = hws1000.getPasca(alldata);
            rain = hws1000.getRain(alldata);
            temp = hws1000.getTemp(alldata);
            wind = hws1000.getWind(alldata);
            windx = hws1000.getWindx(alldata);
            humi = hws1000.getHumi(alldata);
            light = hws1000.getLight(alldata);
            uv = hws1000.getUv(alldata);
            cdp = hws1000.getCdp(alldata);
            hws1000.getNorth(alldata);
        }
        DBManager.getInstance(this).insertAllInfo(time, temp, pasca, heat, rain, windx, wind, humi, light, uv, cdp, latitude, longitude, altidude);
    }

    /**
     * Shows one frame on the tiles and status bar, hands the rain value with its time to
     * RainUtils, then broadcasts the unparsed frame and its time.
     */
    public void updateDateWithFrequency(String time, String alldata) {
        double temp;
        double pasca;
        double heat;
        double wind;
        double uv;
        double windx;
        double humi;
        double light;
        double cdp;
        double north;
        double battery;
        if (alldata.startsWith("$")) {
            heat = DataUtil.getHeat(alldata);
            pasca = DataUtil.getPasca(alldata);
            mRainUtils.getRainTodo(time, DataUtil.getRain(alldata), null);
            temp = DataUtil.getTemp(alldata);
            wind = DataUtil.getWind(alldata);
            north = DataUtil.getNorth(alldata);
            //判断只有在风速存在的情况下才显示风向
            if (wind != 0)
                windx = DataUtil.getWindX(alldata);
            else
                windx = Double.MAX_VALUE;

            uv = Double.MAX_VALUE;
            humi = Double.MAX_VALUE;
            light = Double.MAX_VALUE;
            battery = DataUtil.getV(alldata);
            cdp = Double.MAX_VALUE;
        } else {
            heat = hws1000.getHeat(alldata);
            pasca = hws1000.getPasca(alldata);
            mRainUtils.getRainTodo(time, hws1000.getRain(alldata), null);
            temp = hws1000.getTemp(alldata);
            wind = hws1000.getWind(alldata);
            windx = hws1000.getWindx(alldata);
            humi = hws1000.getHumi(alldata);
            light = hws1000.getLight(alldata);
            uv = hws1000.getUv(alldata);
            cdp = hws1000.getCdp(alldata);
            north = hws1000.getNorth(alldata);
            battery = hws1000.getBattery(alldata);

        }
        //每次得到数据显示处理方式
        if (heat < Double.MAX_VALUE)
            mTvHeat.setText(heat + "");
        else mTvHeat.setText("---");
        // Each field shows its value, or dashes when it equals the Double.MAX_VALUE marker; light
        // uses six dashes, the others three.
        if (pasca < Double.MAX_VALUE)
            mTvPasca.setText(pasca + "");
        else mTvPasca.setText("---");
        if (uv < Double.MAX_VALUE)
            mTvUv.setText(uv + "");
        else mTvUv.setText("---");
        if (temp < Double.MAX_VALUE)
            mTvTemp.setText(temp + "");
        else mTvTemp.setText("---");
        if (wind < Double.MAX_VALUE)
            mTvWind.setText(wind + "");
        else mTvWind.setText("---");
        // A zero wind speed hides the direction even when the frame has one.
        if (wind == 0)//特殊处理，当风向存在，而风速为0时
        {
            mTvWindX.setText("---");
        } else if (windx < Double.MAX_VALUE)
            mTvWindX.setText(windx + "");
        else mTvWindX.setText("---");
        if (cdp < Double.MAX_VALUE)
            mTvCdp.setText(cdp + "");
        else mTvCdp.setText("---");
        if (light < Double.MAX_VALUE)
            mTvLight.setText(light + "");
        else mTvLight.setText("------");
        // $ frames report the battery as a voltage with a fixed icon; other frames report a
        // percentage, whose icon comes from setBatteryImage.
        if (battery < Double.MAX_VALUE) {
            if (alldata.startsWith("$")) {
                mTvDeviceBat.setText(battery + "V");
                mBattery.setImageDrawable(getResources().getDrawable(R.drawable.battery_small));
            } else {
                mTvDeviceBat.setText(battery + "%");
                mBattery.setImageDrawable(setBatteryImage(battery));
            }
        } else {
            if (LanguagePreference.getLanguage() == 0)
                mTvDeviceBat.setText("---");
            else mTvDeviceBat.setText("---");
        }
        if (north < Double.MAX_VALUE)
            mTvNorth.setText(north + "° N");
        else mTvNorth.setText("---° N");

        // The reused intent still carries DB_TIME and the disconnect flag if they were set
        // earlier.
        intent.putExtra(KEY_DATA_MAIN, alldata);//发送所有数据
        intent.putExtra(KEY_TIME, time);
        sendBroadcast(intent);
    }

    @Override
    public void updateData(String time, String alldata) {
        if (mUpdatePeriod == 1)
            updateDateWithFrequency(time, alldata);
    }


    /**
     * Stores each present reading in its own table and skips fields equal to Double.MAX_VALUE; the
     * receiver calls it only every SavePeriodPreference frames.
     */
    @Override
    public void updateDb(String time, String alldata) {
        double temp;
        double pasca;
        double heat;
        double wind;
        double rain;
        double windx;
        double humi;
        double uv;
        double light;
        double cdp;
        if (alldata.startsWith("$")) {
            heat = DataUtil.getHeat(alldata);
            pasca = DataUtil.getPasca(alldata);
            rain = DataUtil.getRain(alldata);
            temp = DataUtil.getTemp(alldata);
            wind = DataUtil.getWind(alldata);
            DataUtil.getNorth(alldata);
            if (wind != 0)
                windx = DataUtil.getWindX(alldata);
            else
                windx = Double.MAX_VALUE;
            humi = Double.MAX_VALUE;
            light = Double.MAX_VALUE;
            uv = Double.MAX_VALUE;
            cdp = Double.MAX_VALUE;
        } else {
            heat = hws1000.getHeat(alldata);
            pasca = hws1000.getPasca(alldata);
            rain = hws1000.getRain(alldata);
            temp = hws1000.getTemp(alldata);
            wind = hws1000.getWind(alldata);
            windx = hws1000.getWindx(alldata);
            humi = hws1000.getHumi(alldata);
            light = hws1000.getLight(alldata);
            uv = hws1000.getUv(alldata);
            cdp = hws1000.getCdp(alldata);
            hws1000.getNorth(alldata);

        }
        if (temp < Double.MAX_VALUE)
            DBManager.getInstance(this).insertTemp(time, temp);
        if (pasca < Double.MAX_VALUE)
            DBManager.getInstance(this).insertPasca(time, pasca);
        if (heat < Double.MAX_VALUE)
            DBManager.getInstance(this).insertHeat(time, heat);
        if (rain < Double.MAX_VALUE)
            DBManager.getInstance(this).insertRain(time, rain);
        if (wind < Double.MAX_VALUE)
            DBManager.getInstance(this).insertWind(time, wind);
        if (windx < Double.MAX_VALUE)
            DBManager.getInstance(this).insertWindx(time, windx);
        if (humi < Double.MAX_VALUE)
            DBManager.getInstance(this).insertHumi(time, humi);
        if (light < Double.MAX_VALUE)
            DBManager.getInstance(this).insertLight(time, light);
        if (uv < Double.MAX_VALUE)
            DBManager.getInstance(this).insertUv(time, uv);
        if (cdp < Double.MAX_VALUE)
            DBManager.getInstance(this).insertCdp(time, cdp);
        // DB_TIME tells listeners which time was just stored.
        intent.putExtra(DB_TIME, time);
        sendBroadcast(intent);
    }


    @Override//判断蓝牙是否可以使用
    public void isBluetoothEnable(boolean isOpen) {

        mIvBluetooth.setVisibility(isOpen ? View.VISIBLE : View.GONE);

    }


    //  做蓝牙是否断开连接的处理
    @Override
    public void disConnect(String tips) {
        // Resets the tiles to zero patterns, tells listeners through the disconnect extra, then
        // clears connection state so deviceNameShow returns the disconnected text.
        mActivityUtils.showToast(tips);
        mTvTemp.setText("00.0");
        mTvPasca.setText("0000.00");
        mTvHeat.setText("00.0");
        mTvWindX.setText("000");
        mTvWind.setText("00.0");
        mTvCdp.setText("00.0");
        mTvLight.setText("00000");
        mTvUv.setText("00.0");
        //发送广播将历史界面的数据清除
        intent.putExtra(BLUETOOTH_DISCONNECT, false);
        sendBroadcast(intent);
        // Cleared before deviceNameShow below, which reads it.
        mConnected = false;
        mDeviceName = "";
        mDeviceAddress = "";
        mBattery.setImageDrawable(getResources().getDrawable(R.drawable.battery_small));
        mTvDeviceBat.setText("");
        mTvDeviceName.setText(deviceNameShow());
        mTvRecordProgress.setText("");

    }

    /**
     * Connected: HWS1000 if the name contains it, HWS3000 for any other name; disconnected: the
     * click-to-connect text in the current language.
     */
    private String deviceNameShow() {
        if (mConnected) {
            if (mDeviceName.contains("HWS1000"))
                return "HWS1000";
            else return "HWS3000";
        }
        return SimpleData.isChinese ? "未连接设备(点击连接)" : "DISCONNECT(CLICK)";
    }


    @Override
    public void foundDevice(BluetoothDevice device) {
        // No list before the first showDialog, e.g. for a scan started while still connected.
        if (adapter != null)
            adapter.addDevice(device);
    }

    @Override
    public void connectSuccess(String message) {//  做蓝牙连接成功后的方式
        mActivityUtils.showToast(message);
        Log.i("tag", "sucessece connect");
        presenter.cancelDiscovery();
        mConnected = true;
        // The HWS1000 path passes exactly this message, with the name already set from the device
        // list and the address from BleService; any other message comes from the presenter path,
        // whose DeviceAddress and DeviceName are copied.
        if (!message.equals("成功连接HWS1000")) {
            mDeviceAddress = presenter.DeviceAddress;
            mDeviceName = presenter.DeviceName;

        }
        DevicePreference.setDeviceName(mDeviceName);
        mTvDeviceName.setText(deviceNameShow());

    }


    @Override
    public void discoveryFinish(List<BluetoothDevice> devices) {

    }

    @Override
    public void isConnecting(String tips) {
        mActivityUtils.showToast(tips);
    }

    @Override
    public void notSupportBluetooth() {

    }

    @Override
    public void connectError(String message) {
        // A failed connection reopens the scan list and searches again.
        mActivityUtils.showToast(message);
        showDialog();
        presenter.searchDevice();

    }

    /**
     * 双击退出
     */
    @Override
    public void onBackPressed() {
        // A second press within 2 seconds finishes the activity; otherwise the delayed runnable
        // resets the flag, and View.postDelayed runs it on the UI thread.
        if (!isExit) {
            isExit = true;
            mActivityUtils.showToast(SimpleData.isChinese ? getString(R.string.text_again_to_exit_cn) : getString(R.string.text_again_to_exit_en));
            //做延期任务，超过一定时间后无动作
            mTvWindX.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        Log.i("tag", "main Activity pause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the binding and receiver taken in onCreate; mBleService is set to null so that
        // writedate returns early from then on.
        unbindService(mServiceConnection);  //停止服务
        mBleService = null;
        unregisterReceiver(mGattUpdateReceiver);
        Log.i("tag", "main activity ended");
        super.onDestroy();
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    public void requestpermission() {
        // With all three permissions granted, GPS starts at once and its icon updates; otherwise
        // EasyPermissions asks with request code 0 and the answer arrives in
        // onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, permes)) {
            //检查用户有没有给APP权限
            presenter.getGps(this);
            mIvGps.setVisibility(presenter.isGpsOpen(this) ? View.VISIBLE : View.GONE);

            if (SimpleData.isChinese)
                Toast.makeText(getApplicationContext(), "已授权使用定位权限", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(), "Location permission has been granted", Toast.LENGTH_SHORT).show();
        } else {
            //没有给权限就主动获取
            if (SimpleData.isChinese)
                EasyPermissions.requestPermissions(this, "给与定位权限才能正常使用", 0, permes);
            else
                EasyPermissions.requestPermissions(this, "Give the location permission to use normally", 0, permes);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int grantResults[]) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //设置对应的结果监听
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void testJosn() {
        Map<String, String> mapData = new HashMap();
        mapData.put("温度", "20℃");
        mapData.put("相对湿度", "45%RH");
        // Serializes the two-entry map with fastjson and logs it.
        String josnStr = JSON.toJSONString(mapData);           //直接使用alijosn进行输出
        Log.i("tag", "this is a json str:" + josnStr);

    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {//连接蓝牙绑定服务成功
            // The service runs in this process, so the binder is its LocalBinder and yields the
            // service instance directly.
            mBleService = ((BleService.LocalBinder) service).getService();
            // If Bluetooth cannot be initialized, the activity finishes.
            if (!mBleService.initialize()) {
                Log.e("tag", "Unable to initialize Bluetooth");
                finish();

            }
            // perform device connection
            Log.i("tag", "start connect at serviceconnection");
            try {
                // Reconnects to the last HWS1000 as soon as the service is available; a short or
                // empty name throws, which is ignored.
                if (mDeviceName.substring(0, 7).equals("HWS1000")) {
                    mBleService.connect(mDeviceAddress);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Set to null so that writedate and the reconnect in onResume stop using a lost
            // service.
            mBleService = null;
        }
    };

    /**
     * Chooses the notify and write characteristics after service discovery, enables notification
     * and sends AT+MID. Two layouts are recognized: UUID_SERVER with UUID_NOTIFY serving both
     * roles, and a second service with separate notify and write characteristics.
     */
    private void displayGattServices(List<BluetoothGattService> gattservices) {
        if (gattservices == null)
            return;

        Log.i("tag", "now is display gatt service");

        // Logs every service and characteristic UUID.
        for (BluetoothGattService tes_services : gattservices) {
            Log.i("tag", "this is gatt service uuid :" + tes_services.getUuid().toString());
            List<BluetoothGattCharacteristic> glist = tes_services.getCharacteristics();
            for (BluetoothGattCharacteristic tem_characteristic : glist) {
                Log.i("tag", "this is gatt characteristic uuid:" + tem_characteristic.getUuid().toString());
            }
        }
        // Only the first recognized service in list order is examined; the break after the inner
        // loop leaves the outer loop whether or not the characteristic was found.
        outer1:
        for (BluetoothGattService tes_services : gattservices) {
            if (tes_services.getUuid().toString().equalsIgnoreCase(UUID_SERVER)) {
                for (BluetoothGattCharacteristic tem_characteristic : tes_services.getCharacteristics()) {
                    if (tem_characteristic.getUuid().toString().equalsIgnoreCase(UUID_NOTIFY)) {
                        Log.i("tag", tem_characteristic.toString());
                        mNotifyCharacteristic = tem_characteristic;
                        break outer1;
                    }
                }
                break outer1;
            } else if (tes_services.getUuid().toString().equalsIgnoreCase("0000fee7-0000-1000-8000-00805f9b34fb")) {
                Log.i("tag", "find new uuid server for 20210901 new module");
                for (BluetoothGattCharacteristic tem_characteristic : tes_services.getCharacteristics()) {
                    if (tem_characteristic.getUuid().toString().equalsIgnoreCase("0000fec8-0000-1000-8000-00805f9b34fb")) {
                        Log.i(tag, "fee7 module notify and read:" + tem_characteristic.toString());
                        mNotifyCharacteristic = tem_characteristic;
                        break outer1;
                    }
                }
                break outer1;
            }
        }

        // Same search for the write side; in the UUID_SERVER service the write characteristic is
        // the notify one.
        outer2:
        for (BluetoothGattService tes_services : gattservices) {
            if (tes_services.getUuid().toString().equalsIgnoreCase(UUID_SERVER)) {
                for (BluetoothGattCharacteristic tem_characteristic : tes_services.getCharacteristics()) {
                    if (tem_characteristic.getUuid().toString().equalsIgnoreCase(UUID_NOTIFY)) {
                        Log.i(tag, tem_characteristic.toString());
                        writecharacteristic = tem_characteristic;
                        break outer2;
                    }
                }
                break outer2;
            } else if (tes_services.getUuid().toString().equalsIgnoreCase("0000fee7-0000-1000-8000-00805f9b34fb")) {
                for (BluetoothGattCharacteristic tem_characteristic : tes_services.getCharacteristics()) {
                    if (tem_characteristic.getUuid().toString().equalsIgnoreCase("0000fec7-0000-1000-8000-00805f9b34fb")) {
                        Log.i(tag, "fee7 write:" + tem_characteristic.toString());
                        writecharacteristic = tem_characteristic;
                        break outer2;
                    }
                }
                break outer2;
            }
        }
        // Enables notification on the chosen characteristic, reads it once and writes the write
        // characteristic before the first command.
        mBleService.setCharacteristicNotification(mNotifyCharacteristic, true);
        mBleService.readCharacteristic(mNotifyCharacteristic);
        mBleService.writeCharacteristic(writecharacteristic);

        try {
            // Waits two seconds on the receiver's thread before the first command; writedate needs
            // mNotifyCharacteristic, which was set above.
            Thread.sleep(2000);
            writedate("AT+MID" + "\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four BleService events plus sendcommand, through which other components ask this activity to
     * send a text command.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BleService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BleService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BleService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BleService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction("sendcommand");

        return intentFilter;
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // GATT connect: takes the address from the service and reports success with the
            // message that connectSuccess treats as the HWS1000 case.
            if (BleService.ACTION_GATT_CONNECTED.equals(action)) {
                mConnected = true;
                mDeviceAddress = mBleService.getDevivceAddress();
                mTvDeviceName.setText("HWS1000");
                connectSuccess("成功连接HWS1000");
            } else if (BleService.ACTION_GATT_DISCONNECTED.equals(action)) {
                // Link lost: the service is told to disconnect and the screen resets through
                // disConnect.
                mConnected = false;
                mBleService.disconnect();
                disConnect("连接失败");
            } else if (BleService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.i("tag", "tell me that gatt service  found");
                // Discovery finished: choose the characteristics and start talking to the station.
                displayGattServices(mBleService.getSupportedGattServices());
            } else if (BleService.ACTION_DATA_AVAILABLE.equals(action)) {//通知有可用数据
                final String receive = intent.getStringExtra(BleService.EXTRA_DATA);
                // Incoming text takes one of three routes: live data, replies to the count
                // request, or record chunks while downloadRecordData is set.
                if (downloadRecordData == false) {  //说明是正常请求
                    if (isGetRecordNumber == false) {//说明是信息显示发回来的
                        // Fragments are appended until a frame end appears.
                        alldata = alldata + receive;
                        if (alldata.contains(".post\"}")) ;
                        // An LPT170 marker in live data lowers the chunk timeout to 4 seconds and
                        // records the module type in SimpleData.
                        if (alldata.contains("LPT170")) {
                            recvTimeOut = 4;
                            SimpleData.wifiModule = "lpt170";
                        }
                        // A frame is processed once the buffer holds .post"} or reaches 1000
                        // characters; either way the buffer is emptied after the pass.
                        if (alldata.contains(".post\"}") || alldata.length() >= 1000) {
                            int i;
                            //找到第{的位置
                            for (i = alldata.length() - 3; i >= 0; i--) {
                                if (alldata.charAt(i) == '{' && alldata.charAt(i + 1) == '\"' && alldata.charAt(i + 2) == 'T')
                                    break;
                            }
                            if (i < 0)
                                i = 0;
                            String star = "";
                            // Copies up to and including the first '}' after the start.
                            for (; i < alldata.length(); i++) {
                                star = star + alldata.charAt(i);
                                if (alldata.charAt(i) == '}')
                                    break;
                            }
                            String dateTime = presenter.trastime();
                            // nan readings become the text of Double.MAX_VALUE, the marker that
                            // the display and database code treat as missing.
                            star = star.replace("nan", String.valueOf(Double.MAX_VALUE));
                            if (hws1000.isJson(star)) {
                                // Database writes are spaced out: with a save period of 3, frames
                                // 1 and 2 only count and frame 3 is stored and resets the counter;
                                // a period of 1 or less stores every frame.
                                mSavePeriod++;
                                if (mSavePeriod >= SavePeriodPreference.getSavePeriod()) {
                                    updateDb(dateTime, star);
                                    mSavePeriod = 0;
                                }
                                // The display and the full-row insert run for every valid frame.
                                updateData(dateTime, star);
                                updateAllData(dateTime, star);

                            }
                            alldata = "";
                            return;
                        }

                    } else //接收导出记录数据
                    {
                        // Count replies are collected until OK! arrives.
                        LoggingInfoPostBack = LoggingInfoPostBack + receive;
                        if (LoggingInfoPostBack.contains("OK!")) {
                            // The first OK! answers AutoSend=0; message -3 then asks for the
                            // record count.
                            if (LoggingInfoPostBack.contains("AutoSend=0")) {
                                Log.i(tag, "auto send=0 success");
                                Message message = new Message();
                                message.obj = "autosendend";
                                message.what = -3;
                                sendCommand.sendMessage(message);
                            } else {
                                isGetRecordNumber = false;
                                int index;
                                // Reads the digit run right after points:, e.g. points:123 gives
                                // 123; a missing points: gives 0, and an empty digit run fails to
                                // parse and keeps the earlier value.
                                index = LoggingInfoPostBack.indexOf("points:");
                                Log.i(tag, "index of logging info is :" + index);

                                if (index != -1) {
                                    String numberString = "";
                                    for (int i = index + 7; i < LoggingInfoPostBack.length(); i++) {
                                        if (LoggingInfoPostBack.charAt(i) < '0' || LoggingInfoPostBack.charAt(i) > '9')
                                            break;
                                        numberString = numberString + LoggingInfoPostBack.charAt(i);
                                    }
                                    try {
                                        recordDataNumber = Integer.parseInt(numberString);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    recordDataNumber = 0;
                                }
                                // No records: tell the user and restart automatic sending;
                                // otherwise switch to chunk mode and request chunk 0.
                                if (recordDataNumber <= 0) {
                                    isGetRecordNumber = false;
                                    mActivityUtils.showToast(SimpleData.isChinese ? "设备无记录数据" : "NO DEVICE RECORD DATA");
                                    writedate(autoSendCommand(1) + "\r\n");
                                } else {
                                    downloadRecordData = true;
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = "startdownload";
                                    sendCommand.sendMessage(message);
                                }
                                Log.i(tag, "recv:" + LoggingInfoPostBack + " \n number:" + recordDataNumber);
                            }
                            // Emptied after each OK! so the next reply is read on its own.
                            LoggingInfoPostBack = "";
                        }
                    }
                } else {  //开始接收并载入到文件当中
                    // Chunk text is collected until OK! arrives.
                    recordData = recordData + receive;
                    if (recordData.contains("OK!")) {
                        // Replies shorter than 100 characters are dropped without a resend here;
                        // the timeout in setTime requests the chunk again.
                        if (recordData.length() < 100)
                            recordData = "";
                        else {
                            recordData.replace(" ", "");
                            // Each record is a time line plus a values line, or those two plus a
                            // location line.
                            String[] recvDataList = recordData.split("\n");
                            Log.i(tag, recordData);
                            Log.i(tag, "size:" + recvDataList.length);
                            boolean acc = false;
                            // Rows of a chunk that is rejected are taken back out before it is
                            // requested again, so a resent chunk adds each record once.
                            int chunkStart = recordList.size();
                            if (recordData.contains("AT*ReadRecordData=")) {  //3*n+2 mark each ls
                                if (((!isLastRecord) && (recvDataList.length == recvSize * 2 + 2 || recvDataList.length == recvSize * 3 + 2)) ||
                                        (isLastRecord && (recvDataList.length == recordDataNumber % recvSize * 2 + 2)) ||
                                        (isLastRecord && (recvDataList.length == recordDataNumber % recvSize * 3 + 2))) {
                                    // Two lines per record: the values line also supplies the
                                    // position, from slots 7 to 9.
                                    if ((!isLastRecord && recvDataList.length == recvSize * 2 + 2) || //2*n+2 no mark each ls
                                            isLastRecord && recvDataList.length == recordDataNumber % recvSize * 2 + 2) {
                                        acc = true;
                                        for (int i = 1; i < recvDataList.length - 1; ) {
                                            // A time line must be 20 characters long and contain
                                            // '-' and ':'; the first bad one stops parsing and
                                            // marks the chunk for a resend.
                                            if (recvDataList[i].length() != 20 || recvDataList[i].contains("-") == false || recvDataList[i].contains(":") == false) {
                                                acc = false;
                                                break;
                                            }
                                            String[] values = extractAmountMsg(recvDataList[i + 1]);
                                            // The final character of the time line is dropped;
                                            // slots are passed out of index order (2 before 1, 4
                                            // before 3), and three columns get the missing marker.
                                            recordList.add(new ExportTemp(
                                                    recvDataList[i].substring(0, recvDataList[i].length() - 1),
                                                    values[0],
                                                    values[2],
                                                    values[1],
                                                    "2147483647",
                                                    values[4],
                                                    values[3],
                                                    "2147483647",
                                                    values[5],
                                                    values[6],
                                                    "2147483647",
                                                    values[8],
                                                    values[9],
                                                    values[7]
                                            ));
                                            // Step over the time and values lines.
                                            i = i + 2;
                                        }
                                    } else {
                                        // Three lines per record: the position comes from the
                                        // separate location line, slots 1, 2 and 0.
                                        acc = true;
                                        for (int i = 1; i < recvDataList.length - 1; ) {
                                            if (recvDataList[i].length() != 20 || recvDataList[i].contains("-") == false || recvDataList[i].contains(":") == false) {
                                                acc = false;
                                                break;
                                            }
                                            String[] values = extractAmountMsg(recvDataList[i + 1]);
                                            String[] location = extractAmountMsg(recvDataList[i + 2]);
                                            recordList.add(new ExportTemp(recvDataList[i].substring(0, recvDataList[i].length() - 1),
                                                    values[0],
                                                    values[2],
                                                    values[1],
                                                    "2147483647",
                                                    values[4],
                                                    values[3],
                                                    "2147483647",
                                                    values[5],
                                                    values[6],
                                                    "2147483647",
                                                    location[1],
                                                    location[2],
                                                    location[0]
                                            ));
                                            // Step over the time, values and location lines.
                                            i = i + 3;
                                        }
                                    }

                                    Log.i(tag, "data acc:" + acc);
                                    // Unless this is the last chunk or exactly one full chunk
                                    // remains, advance on success or resend the same index on
                                    // failure; otherwise the export ends. With 12 records, chunks
                                    // 0 and 1 advance and chunk 2 (10,2) ends it; with 10 records,
                                    // chunk 1 ends it since 10 - 5*1 = 5.
                                    if (isLastRecord == false && recordDataNumber - recvSize * curRecordNumber != recvSize) {
                                        if (acc) {
                                            curRecordNumber++;
                                            Message message = new Message();
                                            message.what = curRecordNumber;
                                            sendCommand.sendMessage(message);
                                            // Records requested so far against the total, e.g.
                                            // 5/12 after the first chunk.
                                            mTvRecordProgress.setText(curRecordNumber * recvSize + "/" + recordDataNumber);

                                        } else {
                                            recordList.subList(chunkStart, recordList.size()).clear();
                                            Message message = new Message();
                                            message.what = curRecordNumber;
                                            sendCommand.sendMessage(message);
                                        }
                                    } else {
                                        // End of export: message -2 writes the file, the state is
                                        // reset and automatic sending restarts.
                                        Message message = new Message();
                                        message.what = -2;
                                        curRecordNumber = 0;
                                        downloadRecordData = false;
                                        sendCommand.sendMessage(message);
                                        mTvRecordProgress.setText("");
                                        writedate(autoSendCommand(1) + "\r\n");//恢复自动发送
                                    }
                                } else {
                                    // The line count fits neither layout, so the same chunk is
                                    // requested again.
                                    Message message = new Message();
                                    message.what = curRecordNumber;
                                    sendCommand.sendMessage(message);
                                }
                            } else if ((isLastRecord == false && (recvDataList.length == recvSize * 2 + 1
                                    || recvDataList.length == recvSize * 3 + 1)) ||
                                    (isLastRecord && (recvDataList.length == recordDataNumber % recvSize * 2 + 1)) ||
                                    (isLastRecord && (recvDataList.length == recordDataNumber % recvSize * 3 + 1))) {
                                if ((isLastRecord == false && recvDataList.length == recvSize * 2 + 1) ||
                                        isLastRecord && recvDataList.length == recordDataNumber % recvSize * 2 + 1) {
                                    acc = true;
                                    for (int i = 0; i < recvDataList.length - 1; ) {
                                        if (recvDataList[i].length() != 20 || recvDataList[i].contains("-") == false || recvDataList[i].contains(":") == false) {
                                            acc = false;
                                            break;
                                        }

                                        String[] values = extractAmountMsg(recvDataList[i + 1]);
                                        recordList.add(new ExportTemp(
                                                recvDataList[i].substring(0, recvDataList[i].length() - 1),
                                                values[0],
                                                values[2],
                                                values[1],
                                                "2147483647",
                                                values[4],
                                                values[3],
                                                "2147483647",
                                                values[5],
                                                values[6],
                                                "2147483647",
                                                values[8],
                                                values[9],
                                                values[7])
                                        );

                                        i = i + 2;
                                    }
                                } else {
                                    acc = true;
                                    for (int i = 0; i < recvDataList.length - 1; ) {
                                        if (recvDataList[i].length() != 20 || recvDataList[i].contains("-") == false || recvDataList[i].contains(":") == false) {
                                            acc = false;
                                            break;
                                        }
                                        String[] values = extractAmountMsg(recvDataList[i + 1]);
                                        String[] location = extractAmountMsg(recvDataList[i + 2]);
                                        recordList.add(new ExportTemp(recvDataList[i].substring(0, recvDataList[i].length() - 1),
                                                values[0],
                                                values[2],
                                                values[1],
                                                "2147483647",
                                                values[4],
                                                values[3],
                                                "2147483647",
                                                values[5],
                                                values[6],
                                                "2147483647",
                                                location[1],
                                                location[2],
                                                location[0])

                                        );

                                        i = i + 3;
                                    }
                                }
                                Log.i(tag, "data acc:" + acc);
                                // Same progress rule as in the echoed case.
                                if (isLastRecord == false && recordDataNumber - recvSize * curRecordNumber != recvSize) {
                                    if (acc) {
                                        curRecordNumber++;
                                        Message message = new Message();
                                        message.what = curRecordNumber;
                                        sendCommand.sendMessage(message);
                                        mTvRecordProgress.setText(curRecordNumber * recvSize + "/" + recordDataNumber);

                                    } else {
                                        recordList.subList(chunkStart, recordList.size()).clear();
                                        Message message = new Message();
                                        message.what = curRecordNumber;
                                        sendCommand.sendMessage(message);
                                    }
                                } else {
                                    Message message = new Message();
                                    message.what = -2;
                                    curRecordNumber = 0;
                                    downloadRecordData = false;
                                    sendCommand.sendMessage(message);
                                    mTvRecordProgress.setText("");
                                    writedate(autoSendCommand(1) + "\r\n");//恢复自动发送
                                }
                            }
                            // Emptied after every handled chunk, accepted or not.
                            recordData = "";
                        }
                    }
                }
            }//发送命令
            else if (action.equals("sendcommand")) {
                // Forwards the command extra of a sendcommand broadcast unchanged.
                String command = intent.getStringExtra("command");
                Log.i(tag, "send command:" + command);
                writedate(command);
            }

        }
    };

    /**
     * Index of the chunk being requested; that chunk starts at record curRecordNumber * recvSize.
     */
    private int curRecordNumber = 0;
    /**
     * Time text of the last chunk request, compared in setTime and on the progress tap.
     */
    private String sendTime;
    /**
     * Records per chunk request.
     */
    private int recvSize = 5;
    /**
     * Seconds setTime waits for a chunk before requesting it again; the LPT170 marker lowers it to
     * 4.
     */
    private int recvTimeOut = 5;

    /**
     * Created on the UI thread with the no-argument constructor, so messages run on the main
     * looper, the same thread as the receiver. what -1 starts an export, -2 writes the file, -3
     * follows AutoSend=0, and 0 or more requests chunk number what.
     */
    private Handler sendCommand = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == -1) {
                // Starting over: no rows, waiting for the count, first chunk, not yet the last;
                // then automatic sending is stopped, and its OK! reply arrives in the count branch
                // of the receiver.
                recordList.clear();
                isGetRecordNumber = true;
                isLastRecord = false;
                curRecordNumber = 0;
                writedate(autoSendCommand(0) + "\r\n");
            } else if (msg.what == -2) {

                writeRecordDataToFile();
            } else if (msg.what == -3) {//收到了AutoSend=0

                curRecordNumber = 0;

                getRecordNumber();
            } else {
                try {
                    // Short pause on the main thread before each chunk request.
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Starts the timeout clock for this chunk.
                sendTime = presenter.trastime();
                int i = msg.what;
                Log.i(tag, " downloadData command send start：" + i);
                // Full chunk while i is below the number of whole chunks; 12 records give 2 whole
                // chunks, so i = 2 sends the remainder as 10,2 and marks it last. When the count
                // divides evenly, i equal to the quotient sends nothing.
                if (i < recordDataNumber / recvSize) {
                    writedate(getDownloadRecordDataString() + (i * recvSize) + "," + recvSize + "\r\n");
                    Log.i(tag, "send :" + i + "th command to device");
                } else {
                    if (recordDataNumber - recvSize * i > 0) {
                        isLastRecord = true;
                        Log.i(tag, "the last record data");
                        writedate(getDownloadRecordDataString() + (recvSize * i) + "," + (recordDataNumber - i * recvSize) + "\r\n");
                    }
                }
            }
        }
    };
    /**
     * True once the remainder chunk has been requested; it changes the line counts the receiver
     * expects.
     */
    private boolean isLastRecord = false;


    private RainUtils mRainUtils;

    public static boolean isConnected() {
        Log.i(tag, "isconnected:" + mConnected);
        return mConnected;
    }

    //向蓝牙设备发送数据
    public void writedate(String date) {
        // Nothing is sent until displayGattServices has chosen the characteristics and the service
        // is bound.
        if (mNotifyCharacteristic == null) //主要是蓝牙的notify和Write没有初始化
            return;
        if (mBleService == null)
            return;
        final int charaPro = writecharacteristic.getProperties();
        if ((charaPro | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
            Log.i(tag, "will write to device:" + date);
            // Text of up to 20 characters goes out in one write; longer text, such as the 24
            // characters of AT*ReadRecordData=10,2 with CRLF, is split into 20 and 4 bytes.
            if (date.length() <= 20) {
                byte[] bytes = new byte[20];
                bytes[0] = 0;
                writecharacteristic.setValue(bytes[0], BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                writecharacteristic.setValue(date.getBytes());
                mBleService.setCharacteristicNotification(writecharacteristic, true);
                mBleService.writeCharacteristic(writecharacteristic);//蓝牙发送命令
            } else {
                // 超过20字节时分包发送
                dataInfoQueue = splitPacketFor20Byte(date.getBytes());
                handleSend();
            }
        }
    }

    /**
     * Sends one packet per call and, while packets remain, schedules itself 100 ms later on the
     * main looper; 45 bytes go out as 20, 20 and 5 over about 200 ms.
     */
    private void handleSend() {
        if (dataInfoQueue != null) {
            if (dataInfoQueue.peek() != null) {
                byte[] data1 = dataInfoQueue.poll();
                longByteSend(data1);
            }

            if (dataInfoQueue.peek() != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleSend();
                    }
                }, 100);
            }
        }
    }

    /**
     * Synchronized on the activity, so setting the value and writing it happen as one step.
     */
    private synchronized void longByteSend(byte[] bytes) {
        writecharacteristic.setValue(bytes);
        mBleService.setCharacteristicNotification(writecharacteristic, true);
        mBleService.writeCharacteristic(writecharacteristic);//蓝牙发送命令
    }

    /**
     * Asks for a place name and renames the current info file under /HWS3000 so it starts with
     * that name, as in name_starttime_info.txt, then closes the activity.
     */
    private void showAddresDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_location, null);
        EditText tvAdr = (EditText) view.findViewById(R.id.et_location);
        Button btSave = (Button) view.findViewById(R.id.save_address);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String adr = tvAdr.getText().toString().trim();
                String path = "";
                String newpath = "";
                path = Environment.getExternalStorageDirectory() + "/HWS3000/" + NewFileNamePref.getStartTime() + "_info.txt";
                newpath = Environment.getExternalStorageDirectory() + "/HWS3000/" + adr + "_" + NewFileNamePref.getStartTime() + "_info.txt";
                File oldfile = new File(path);
                File newfile = new File(newpath);
                // Nothing is renamed when no info file exists for the start time; the dialog still
                // closes.
                if (oldfile.exists()) {
                    oldfile.renameTo(newfile);
                    File runfile = new File(oldfile.getPath());
                    runfile.delete();
                }
                adrDialog.dismiss();
                finish();
            }
        });
        adrbuilder = new AlertDialog.Builder(this);
        adrDialog = adrbuilder.create();
        adrDialog.setView(view);
        adrDialog.show();
    }


    /**
     * Ten-percent buckets with inclusive upper bounds: 87 picks the 90 icon (85 < 87 <= 95), above
     * 95 the full icon, 5 or less the empty one.
     */
    private Drawable setBatteryImage(double v) {
        if (v > 95) {
            return getResources().getDrawable(R.drawable.battery_small_100);
        } else if (v <= 95 && v > 85) {
            return getResources().getDrawable(R.drawable.battery_small_90);
        } else if (v <= 85 && v > 75) {
            return getResources().getDrawable(R.drawable.battery_small_80);
        } else if (v <= 75 && v > 65) {
            return getResources().getDrawable(R.drawable.battery_small_70);
        } else if (v <= 65 && v > 55) {
            return getResources().getDrawable(R.drawable.battery_small_60);
        } else if (v <= 55 && v > 45) {
            return getResources().getDrawable(R.drawable.battery_small_50);
        } else if (v <= 45 && v > 35) {
            return getResources().getDrawable(R.drawable.battery_small_40);
        } else if (v <= 35 && v > 25) {
            return getResources().getDrawable(R.drawable.battery_small_30);
        } else if (v <= 25 && v > 15) {
            return getResources().getDrawable(R.drawable.battery_small_20);
        } else if (v <= 15 && v > 5) {
            return getResources().getDrawable(R.drawable.battery_small_10);
        } else {
            return getResources().getDrawable(R.drawable.battery_small_0);
        }


    }

    public int getRecvDataFrequency() {
        return recvDataFrequency;
    }

    /**
     * Null gives an empty array after a log line; other text goes to the char[] overload.
     */
    public byte[] decodeHex(String s) {
        if (s == null) {
            Log.e(tag, "decodeHex: this data is null.");
            return new byte[0];
        }
        return decodeHex(s.toCharArray());
    }


    /**
     * Two hex digits per byte, high digit first: 0A1f gives 0x0A and 0x1F. An odd length throws
     * before any conversion.
     */
    public byte[] decodeHex(char[] data) {
        int len = data.length;

        if ((len & 0x01) != 0) {
            throw new RuntimeException("Odd number of characters.");
        }

        byte[] out = new byte[len >> 1];

        for (int i = 0, j = 0; j < len; i++) {
            int f = toDigit(data[j], j) << 4;
            j++;
            f = f | toDigit(data[j], j);
            j++;
            out[i] = (byte) (f & 0xFF);
        }

        return out;
    }

    /**
     * Character.digit with radix 16 accepts 0-9 and a-f in either case; anything else gives -1,
     * reported with its index.
     */
    public int toDigit(char ch, int index) {
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new RuntimeException("Illegal hexadecimal character " + ch + " at index " + index);
        }
        return digit;
    }


    /**
     * Cuts the bytes into 20-byte packets in order, the last one shorter: 45 bytes give 20, 20 and
     * 5. A null array gives an empty queue; an empty array gives one empty packet, since the
     * do-while body runs once.
     */
    private Queue<byte[]> splitPacketFor20Byte(byte[] bigDatas) {
        int mtuBytesLen = 20;
        byte[] tempPacketBytes;
        Queue<byte[]> queue = new LinkedList<>();
        if (bigDatas != null) {
            int index = 0;
            do {
                byte[] smallPacketBytes;
                // Copies the remaining tail to measure it; in the short case that tail is taken
                // whole.
                tempPacketBytes = new byte[bigDatas.length - index];
                System.arraycopy(bigDatas, index, tempPacketBytes, 0, bigDatas.length - index);
                if (tempPacketBytes.length <= mtuBytesLen) {
                    smallPacketBytes = new byte[tempPacketBytes.length];
                    System.arraycopy(tempPacketBytes, 0, smallPacketBytes, 0, tempPacketBytes.length);
                    index += tempPacketBytes.length;
                } else {
                    smallPacketBytes = new byte[mtuBytesLen];
                    System.arraycopy(bigDatas, index, smallPacketBytes, 0, mtuBytesLen);
                    index += mtuBytesLen;
                }
                queue.offer(smallPacketBytes);
            } while (index < bigDatas.length);
        }
        return queue;
    }

    private MqttConnectOptions deviceOption = new MqttConnectOptions();
    private MqttAndroidClient deviceMQTTClient;

    /**
     * Connects an MQTT client with credentials signed by HMAC-SHA1 and subscribes to
     * MQTTConnect.SUB_TOPIC on success; all callbacks only log.
     */
    public void deviceCon(final String deviceName) {
        String deviceId = "YOUR_CLIENT_ID";
        long timestamp = System.currentTimeMillis();

        // The client id carries the signing mode, method and timestamp; the same timestamp goes
        // into the signed text, so both must come from this one variable.
        String clientId = deviceId + "|securemode=2,signmethod=hmacsha1,timestamp=" + timestamp + "|";

        // The signed text lists clientId, deviceName, productKey and timestamp with their values
        // in that order; the deviceName value includes the web suffix, matching the user name
        // below.
        String info = "clientId" + deviceId + "deviceName" + deviceName + "web" + "productKey" + AliCloudConfig.ProductKey + "timestamp" + timestamp;

        String password = "";
        try {
            password = HmacSha1.getSignature(info, MQTTConnect.deviceSecret);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new client is created on each call and replaces any earlier one in deviceMQTTClient.
        deviceMQTTClient = new MqttAndroidClient(this, AliCloudConfig.hostname, clientId);

        deviceMQTTClient.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                Log.i(tag, "connection lost");
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                String msg = new String(message.getPayload());
                Log.i(tag, "topic: " + topic + ", msg: " + msg);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                Log.i(tag, "msg delivered");
            }
        });


        // User name is the device name with web, an ampersand and the product key.
        String username = deviceName + "web" + "&" + AliCloudConfig.ProductKey;
        deviceOption.setPassword(password.toCharArray());
        deviceOption.setUserName(username);
        Log.i(tag, "username:" + username);
        try {
            // Asynchronous: the subscription happens only in onSuccess, after the broker accepts
            // the connection.
            deviceMQTTClient.connect(deviceOption, this, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    Log.i(tag, "connect succeed");
                    subscribeTopic(MQTTConnect.SUB_TOPIC);
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    Log.i(tag, "connect failed\n" + throwable.getLocalizedMessage());
                    throwable.printStackTrace();
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void subscribeTopic(String topic) {
        try {

            // QoS 0 with no user context; the listener only logs.
            deviceMQTTClient.subscribe(topic, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    Log.i(tag, "subscribed succeed");

                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    Log.i(tag, "subscribed failed");
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Command prefix for record chunks; the receiver also looks for it to tell whether a reply
     * starts with the echoed command.
     */
    public String getDownloadRecordDataString() {
        return "AT*ReadRecordData=";
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }
}

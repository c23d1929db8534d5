/*
 * Shows the connection state of the device held in MainActivity and lets the user send device
 * commands. Clicks from the bound views land in onClick, which can open a KeyWindow to enter a
 * logging interval, send that interval, ask before clearing the device records, or switch the
 * Wi-Fi mode. Commands are never written to the device here: each is put in an Intent with action
 * "sendcommand" as a "command" extra ending in CR LF, and broadcast. The entered interval and the
 * time of the last send are kept in sendP and sendtime, and the labels follow
 * SimpleData.isChinese.
 */
package com.zaldalio.hws3000en.settings.devices;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.components.KeyWindow;
import com.zaldalio.hws3000en.detailshow.TimeFromTo;
import com.zaldalio.hws3000en.main.MainActivity;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;

public class DeviceInfo extends AppCompatActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and must not be used before it.
     */
    TextView mTvTitle;
    TextView mTvDeviceInfo;
    ImageView mIvDeviceState;
    TextView mTvConnectDeviceInfo;
    ImageView mIvBack;
    TextView mTvRecvDataFrequency;
    TextView mBtnSend0;
    TextView mBtnSend1;
    TextView mBtnSend2;
    TextView mBtnSendAp;
    TextView mBtnSendSta;



    private AlertDialog mDialog;
    private AlertDialog.Builder builder;
    /**
     * Copied from MainActivity.isConnected() once in onCreate, so the screen does not react if the
     * connection changes while it is open.
     */
    private boolean isConnectDevice;
    private String connectDeviceName;
    private String mDeviceInfo;
    private String tag = "DeviceInfo";

    /**
     * Holds the last KeyWindow opened from btn_send_command_0; a new one replaces it on each
     * click.
     */
    private KeyWindow window;

    //今用到的缓存变量
    private String sendP = "";
    /**
     * Stays empty until the first interval is sent, then holds the SimpleData.time of the last
     * send, which the 10-second throttle in onClick compares against.
     */
    private String sendtime = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so the inflated views pick up its styles.
        setTheme(ThemePreference.getTheme() ? R.style.AppTheme : R.style.AppThemeNight);
        setContentView(R.layout.activity_deviceinfo);
        // Binding needs the content view to exist, so it follows setContentView; initDeviceInfo
        // then writes into the bound fields.
        ButterKnife.bind(this);
        isConnectDevice = MainActivity.isConnected();
        connectDeviceName = MainActivity.mDeviceName;
        Log.i("tag", "device Info device Name:" + this.connectDeviceName);
        initDeviceInfo();
    }

    /**
     * 更新中英文
     */
    private void initDeviceInfo() {
        // When no device is connected only the status text is set, so the command buttons keep the
        // labels from the layout.
        if (SimpleData.isChinese) {
            mTvTitle.setText(R.string.text_device_information_cn);
            if (isConnectDevice) {
                mTvDeviceInfo.setText("已连接设备");
                mTvConnectDeviceInfo.setText("SN:" + connectDeviceName + "\nBT MAC:" + MainActivity.mDeviceAddress);
                mIvDeviceState.setImageResource(R.drawable.device_available);
                //中文
                mBtnSend0.setText("(请输入记录间隔)");
                mBtnSend1.setText("设置设备记录间隔");
                mBtnSend2.setText("清除设备记录数据");
                mBtnSendAp.setText("设为无线wifi热点");
                mBtnSendSta.setText("设为终端设备");
            } else {
                mTvDeviceInfo.setText("未连接设备");
            }
        } else {
            mTvTitle.setText(R.string.text_device_information_en);
            if (isConnectDevice) {
                mTvDeviceInfo.setText("DEVICE CONNECTED");
                mTvConnectDeviceInfo.setText("SN:" + MainActivity.mDeviceName + "\nBT MAC:" + MainActivity.mDeviceAddress);
                mIvDeviceState.setImageResource(R.drawable.device_available);
                //英语
                mBtnSend0.setText("(INPUT LOGGING INTERVAL)");
                mBtnSend1.setText("SET DEVICE ");
                mBtnSend2.setText("CLEAR DEVICE LOGGING DATA");
                mBtnSendAp.setText("SET\u3000AP");
                mBtnSendSta.setText("SET\u3000STA");
            } else
                mTvDeviceInfo.setText("Disconnect Device");
        }
    }


    /**
     * 设置删除记录的布局和引导
     *
     */
    private void showDelete() {
        // A fresh dialog is built on every call. The listeners below dismiss mDialog, which is
        // assigned before show, so it is set by the time a button can be tapped.
        View view = getLayoutInflater().inflate(R.layout.select_delete_record, null);
        Button mBtnCancel = view.findViewById(R.id.tv_cancel_delete_record);
        Button mBtnConfirm = view.findViewById(R.id.tv_confirm_delete_record);
        TextView mTvText = view.findViewById(R.id.tv_select_delete_record_text);
        mBtnConfirm.setText(SimpleData.isChinese ? "确定" : "ENSURE");
        mBtnCancel.setText(SimpleData.isChinese ? "取消" : "CANCEL");
        mTvText.setText(SimpleData.isChinese ? "确定删除设备记录数据吗？" : "Sure to delete equipment records the data?");
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent commandIntent = new Intent("sendcommand");
                // The broadcast carries the command AT+ClearRecord terminated by CR LF, the same
                // framing the other commands in onClick use.
                commandIntent.putExtra("command", "AT+ClearRecord" + "\r\n");
                sendBroadcast(commandIntent);
                mDialog.dismiss();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        builder = new AlertDialog.Builder(this);
        mDialog = builder.create();
        mDialog.setView(view);
        mDialog.show();
    }

    /**
     * 传递控制命令
     */
    public void onClick(View v) {
        // Called by the listeners in DeviceInfo_ViewBinding for the back icon and the five command
        // views; successMsg is the Chinese success text shown when isChinese is set.
        String successMsg ="设置成功";
        switch (v.getId()) {

            //返回到主页
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_delete_device_record://删除设备记录数据
                showDelete();
                break;

            case R.id.btn_send_command_0://输入记录间隔
                // Without a connection the tap does nothing. With one, a KeyWindow opens and its
                // setData callback stores any non-empty input in sendP and shows it on the button,
                // while empty input keeps the previous sendP.
                if(isConnectDevice) {
                    window = new KeyWindow(this, new KeyWindow.Listener() {
                        @Override
                        public void setData(String data) {
                                    if ("".equals(data)) {
                                        Log.i(tag, "input nothing");
                                    } else {
                                        sendP =data;
                                        Log.i(tag, "input:" + data);
                                        mBtnSend0.setText(data);
                                    }
                                }
                    });
                    window.show();
                }
                break;

            case R.id.btn_send_command_1://发送记录间隔
                // Checked first, so the input prompt appears even when no device is connected;
                // with sendP set but no connection, nothing happens.
                if ("".equals(sendP)) {
                    Toast.makeText(this, SimpleData.isChinese ? "请输入参数" : "Please Input Number", Toast.LENGTH_SHORT).show();
                }
                 else if ("".equals(sendtime)&&isConnectDevice) {//第一次发送命令
                    Log.i(tag, "send command :" + sendP);
                    sendtime = SimpleData.time;
                    Intent commandIntent = new Intent("sendcommand");
                    commandIntent.putExtra("command", "AT+LoggingInterval=" + sendP + "\r\n");
                    sendBroadcast(commandIntent);
                    //弹出提示为已经发送了数据
                    Toast.makeText(this, SimpleData.isChinese?successMsg: "SUCCESS SET RECORD INTERVAL", Toast.LENGTH_SHORT).show();
                    }else if(isConnectDevice){
                    // Later sends are refused while TimeFromTo reports fewer than 10 seconds
                    // between SimpleData.time and sendtime. A tap 7 seconds after the last send
                    // shows "Too often", while one 12 seconds after sends again and resets
                    // sendtime.
                    if (new TimeFromTo().secondDiff(SimpleData.time, sendtime) < 10) {
                        Toast.makeText(this, SimpleData.isChinese ? "过于频繁" : "Too often", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Log.i(tag, "send command :" + sendP);
                        sendtime = SimpleData.time;
                        Intent commandIntent = new Intent("sendcommand");
                        commandIntent.putExtra("command", "AT+LoggingInterval=" + sendP + "\r\n");
                        sendBroadcast(commandIntent);
                        //弹出提示为已经发送了数据
                        Toast.makeText(this, SimpleData.isChinese?successMsg: "SUCCESS SET RECORD INTERVAL", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.btn_send_command_AP://发送AP命令
                String notneedMsg ="此设备无需设置";
                if(isConnectDevice) {
                    Log.i(tag,"wifimode:"+SimpleData.wifiModule);
                    // Mode switching is only sent when SimpleData.wifiModule equals "lpt170".
                    // Calling equals on the literal also covers a null wifiModule, which gets the
                    // not-needed message.
                    if(!"lpt170".equals(SimpleData.wifiModule)){
                        Toast.makeText(this, SimpleData.isChinese?notneedMsg: "This Device No Need Set", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Intent commandIntent = new Intent("sendcommand");
                        commandIntent.putExtra("command", "AT+WMODE=AP\r\n");
                        // The success toast follows the broadcast at once and does not wait for
                        // any reply from the device.
                        sendBroadcast(commandIntent);
                        //弹出提示为已经发送了数据
                        Toast.makeText(this, SimpleData.isChinese ? successMsg : "SUCCESS SET AP", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.btn_send_command_STA://发送STA命令
                String nneedMsg ="此设备无需设置";
                if(isConnectDevice) {
                    Log.i(tag,"wifimode:"+SimpleData.wifiModule);
                    // Same gate as the AP case; only the mode in the command differs.
                    if(!"lpt170".equals(SimpleData.wifiModule)){
                        Toast.makeText(this, SimpleData.isChinese?nneedMsg: "This Device No Need Set", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Intent commandIntent = new Intent("sendcommand");
                        commandIntent.putExtra("command", "AT+WMODE=STA\r\n");
                        sendBroadcast(commandIntent);
                        //弹出提示为已经发送了数据
                        Toast.makeText(this, SimpleData.isChinese ? successMsg : "SUCCESS SET STA", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }
}

/*
 * Shows the settings screen. It applies the saved day or night theme, sets a Chinese or English
 * title, and fills a ViewPager with one inflated settings page through SettingPagerAdapter. The
 * adapter reports each row tap as an integer index. The listener here maps that index to a screen
 * to open, a Wi-Fi check, or a theme flip that closes this screen. The Wi-Fi state is read once at
 * creation and read again just before it is used.
 */
package com.zaldalio.hws3000en.settings;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.commons.ActivityUtils;
import com.zaldalio.hws3000en.main.MainActivity;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.settings.about.AboutActivity;
import com.zaldalio.hws3000en.settings.devices.DeviceInfo;
import com.zaldalio.hws3000en.settings.save.SaveActivity;
import com.zaldalio.hws3000en.settings.smartAPlink.linkAP;
import com.zaldalio.hws3000en.settings.voice.VoiceActivity;

import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity {


    /**
     * Last result of isWifiAvailable; set in onCreate and refreshed by updateWifiState right
     * before the Smart Link row decides whether to open linkAP.
     */
    private boolean iswificonnected;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    private ActivityUtils mActivityUtils;
    private SettingPagerAdapter mPagerAdapter;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    @BindView(R.id.activity_setting)
    LinearLayout mActivitySetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the inflated views take its attributes;
        // getTheme() true selects the day theme and false the night one.
        setTheme(ThemePreference.getTheme() ? R.style.AppTheme : R.style.AppThemeNight);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        Log.i("tag", "come in setting success");

        mActivityUtils = new ActivityUtils(this);

        if (SimpleData.isChinese) {
            mTvSetting.setText(getString(R.string.text_setting_cn));
        } else {
            mTvSetting.setText(getString(R.string.text_setting_en));
        }

        iswificonnected = isWifiAvailable(getApplicationContext());

        // The pager holds a single page at position 0, which is the only position whose rows the
        // adapter wires to the click listener.
        final ArrayList<View> list = new ArrayList<>();
        list.add(View.inflate(this, R.layout.layout_settings_01, null));
        mPagerAdapter = new SettingPagerAdapter(list);
        mViewpager.setAdapter(mPagerAdapter);

        // Index meanings come from SettingPagerAdapter: 0 is the brightness row, 1 Wi-Fi, 2 save,
        // 3 voice, 4 theme and 5 about; any other value falls through the switch and does nothing.
        mPagerAdapter.setSettingClickListener(new SettingPagerAdapter.OnSettingClickListener() {
            @Override
            public void onSettingClick(int index) {
                switch (index) {
                    case 0:
                        SimpleData.page_id = 10;
                        mActivityUtils.startActivity(DeviceInfo.class);
                        break;

                    case 1:
                        // The Wi-Fi state is read again here because the value from onCreate goes
                        // stale if the network changed while this screen stayed open.
                        updateWifiState();
                        if(iswificonnected){
                            mActivityUtils.startActivity(linkAP.class);
                        }else{
                            mActivityUtils.showToast(SimpleData.isChinese ? "未连接设备网络" : "PLEASE CONNECT DEVICE　WIFI");
                        }

                        break;

                    case 2:
                        mActivityUtils.startActivity(SaveActivity.class);
                        break;

                    case 3:
                        mActivityUtils.startActivity(VoiceActivity.class);
                        break;

                    case 4:
                        // Flips the stored theme and raises the static MainActivity.themeChange
                        // flag, then finishes rather than re-applying the theme to this screen.
                        ThemePreference.setTheme(!ThemePreference.getTheme());
                        MainActivity.themeChange = true;
                        finish();
                        break;

                    case 5:
                        mActivityUtils.startActivity(AboutActivity.class);
                        break;
                }
            }
        });

    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    /**
     * 实时更新WiFi状态
     */
    public void updateWifiState() {
        iswificonnected = isWifiAvailable(getApplicationContext());
    }

    /**
     * 是否有可用WIFI
     *
     * @param mContext Context instance
     * @return true if WIFI is available
     */
    public boolean isWifiAvailable(Context mContext) {
        ConnectivityManager conMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo.State wifi = conMgr.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState();// 获取网络的连接情况

        // Only the CONNECTED state of the Wi-Fi network counts, so CONNECTING, SUSPENDED or
        // DISCONNECTED all give false, and mobile data is never considered.
        if (NetworkInfo.State.CONNECTED == wifi) {
            return true;
        }

        return false;
    }
}

/*
 * A wifi settings screen that applies the day or night theme, shows its title in Chinese or
 * English according to SimpleData.isChinese, and closes when the back icon is clicked.
 */
package com.zaldalio.hws3000en.settings.wifi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;

public class WifiActivity extends AppCompatActivity {
    ImageView mIvBack;
    TextView mTvTitle;
    LinearLayout mActivityWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 控制主题
        int theme = ThemePreference.getTheme() ?
                R.style.AppTheme : R.style.AppThemeNight;
        setTheme(theme);
        setContentView(R.layout.activity_wifi);
        // Binding must follow setContentView so mTvTitle exists before the title is set below.
        ButterKnife.bind(this);
        if (SimpleData.isChinese) {
            mTvTitle.setText(getResources().getString(R.string.text_wifi_cn));
        } else {
            mTvTitle.setText(getResources().getString(R.string.text_wifi_en));
        }
    }

    /**
     * Invoked through the binding's back-icon listener; it finishes the activity.
     */
    public void onClick() {
        finish();
    }
}

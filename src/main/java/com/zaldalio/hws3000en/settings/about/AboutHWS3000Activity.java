/*
 * Shows a text page with a title and body in Chinese or English, chosen by SimpleData.isChinese,
 * under the saved day or night theme; tapping the back icon closes it.
 */
package com.zaldalio.hws3000en.settings.about;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;

/**
 * 关于HWS3000和HWS1000页面
 */
public class AboutHWS3000Activity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_about)
    TextView mTvAbout;
    @BindView(R.id.activity_about_hws3000)
    LinearLayout mActivityAboutHws3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must come before setContentView so that inflation uses it.
        setTheme(ThemePreference.getTheme() ? R.style.AppTheme : R.style.AppThemeNight);
        setContentView(R.layout.activity_about_hws3000);
        ButterKnife.bind(this);

        // Title and body switch language together from a single read of the flag.
        if (SimpleData.isChinese) {
            mTvTitle.setText(getResources().getString(R.string.text_about_hws3000_cn));
            mTvAbout.setText(getResources().getString(R.string.text_about_hws3000_content_cn));
        } else {
            mTvTitle.setText(getResources().getString(R.string.text_about_hws3000_en));
            mTvAbout.setText(getResources().getString(R.string.text_about_hws3000_content_en));
        }
    }

    /**
     * Back-icon taps arrive here through the view binding; finishing returns to the screen below
     * this one on the back stack.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}

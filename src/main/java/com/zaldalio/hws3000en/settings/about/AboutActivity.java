/*
 * Shows the about screen. It applies the saved theme and fills the title, version line and three
 * row labels in Chinese or English. Depending on which view was tapped, it then opens one of three
 * detail screens or closes itself. Taps reach onClick through the view binding, which passes the
 * tapped view so the switch can pick the target by its id.
 */
package com.zaldalio.hws3000en.settings.about;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.commons.ActivityUtils;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;

public class AboutActivity extends AppCompatActivity {

    /**
     * Created in onCreate and used to start the three detail screens.
     */
    private ActivityUtils mActivityUtils;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.rl_about)
    RelativeLayout mRlAbout;
    @BindView(R.id.tv_about_hws3000)
    TextView mTvAboutHws3000;
    @BindView(R.id.rl_about_hws3000)
    RelativeLayout mRlAboutHws3000;
    @BindView(R.id.tv_about_zaldalio)
    TextView mTvAboutZaldalio;
    @BindView(R.id.rl_about_zaldalio)
    RelativeLayout mRlAboutZaldalio;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.rl_contact)
    RelativeLayout mRlContact;
    @BindView(R.id.activity_about)
    LinearLayout mActivityAbout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before the layout is inflated so the views pick it up.
        setTheme(ThemePreference.getTheme() ? R.style.AppTheme : R.style.AppThemeNight);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        mActivityUtils = new ActivityUtils(this);

        // The label language comes from the shared SimpleData.isChinese flag, read once here; a
        // later change to the flag does not relabel this screen until it is created again.
        if (SimpleData.isChinese) {
            mTvTitle.setText(getResources().getString(R.string.text_about_cn));
            mTvVersion.setText("版本号：V4.2.0");
            mTvAboutHws3000.setText("关于HWS3000和HWS1000");
            mTvAboutZaldalio.setText("关于佐格");
            mTvContact.setText("联系我们");
        } else {
            mTvTitle.setText(getResources().getString(R.string.text_about_en));
            mTvVersion.setText("Version :V4.2.0");
            mTvAboutHws3000.setText("About HWS3000 and HWS1000");
            mTvAboutZaldalio.setText("About ZALDALIO");
            mTvContact.setText("Contact Us");
        }
    }

    /**
     * The handler is registered for exactly these four ids, and each case matches one of them.
     */
    @OnClick({R.id.iv_back, R.id.rl_about_hws3000, R.id.rl_about_zaldalio, R.id.rl_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_about_hws3000:
                mActivityUtils.startActivity(AboutHWS3000Activity.class);
                break;

            case R.id.rl_about_zaldalio:
                mActivityUtils.startActivity(AboutZaldalioActivity.class);
                break;

            case R.id.rl_contact:
                mActivityUtils.startActivity(ContactUsActivity.class);
                break;
        }
    }
}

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
 * 联系我们页面: a titled page with back. The code names no contact details, so it shows none.
 */
public class ContactUsActivity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.activity_contact_us)
    LinearLayout mActivityContactUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the inflated views use it.
        setTheme(ThemePreference.getTheme() ? R.style.AppTheme : R.style.AppThemeNight);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);

        // Same title as the row in AboutActivity that opens this page.
        mTvTitle.setText(SimpleData.isChinese ? "联系我们" : "Contact Us");
    }

    /**
     * The back icon only finishes this page.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}

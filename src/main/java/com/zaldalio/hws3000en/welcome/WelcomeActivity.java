/*
 * Shows a themed splash screen for two seconds, then opens MainActivity and closes itself.
 * onCreate applies the day or night theme from the saved preference before inflating the layout;
 * onResume starts a fresh TimeCount each time the screen returns to the front, and onPause cancels
 * it, so the switch happens only if the screen stays visible for the full countdown.
 */
package com.zaldalio.hws3000en.welcome;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.commons.ActivityUtils;
import com.zaldalio.hws3000en.main.MainActivity;
import com.zaldalio.hws3000en.model.ThemePreference;

public class WelcomeActivity extends AppCompatActivity {

    private TimeCount time;
    private ActivityUtils mActivityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean theme = ThemePreference.getTheme();
        // Must precede setContentView so the layout inflates with the chosen style; true selects
        // AppTheme, false AppThemeNight.
        setTheme(theme ? R.style.AppTheme : R.style.AppThemeNight);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        mActivityUtils = new ActivityUtils(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        time = new TimeCount(2000, 1000);
        time.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving within the 2 s stops the countdown; onResume starts a new one.
        time.cancel();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            //millisInFuture总时长,countDownInterval时间间隔(一般为1000ms)
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            time.cancel();
            mActivityUtils.startActivity(MainActivity.class);
            // Ends the splash so Back from MainActivity does not return here.
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}

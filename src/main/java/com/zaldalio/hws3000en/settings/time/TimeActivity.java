/*
 * Shows the current date and time, refreshed about once a second. A background thread formats the
 * time and posts it to a Handler on the main thread, which writes it into mTvTime. onCreate
 * applies the theme before setContentView, binds the views, sets the labels for the chosen
 * language and only then starts the thread. onDestroy interrupts the thread so its loop can end.
 */
package com.zaldalio.hws3000en.settings.time;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeActivity extends AppCompatActivity {
    TextView mTvTextTime;
    TextView mTvTime;
    TextView mTvTitle;
    LinearLayout mActivityTime;

    private String time;
    private Thread system_time_thread;
    ImageView mIvBack;


    /**
     * Handler() with no looper argument attaches to the looper of the thread that creates it,
     * which is the main thread for an activity field, so setText below runs on the UI thread. Only
     * what 100 is handled, and its obj must be the formatted String.
     */
    private Handler timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                mTvTime.setText((String) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 控制主题
        int theme = ThemePreference.getTheme() ?
                R.style.AppTheme : R.style.AppThemeNight;
        // The theme must be set before setContentView so the layout is inflated with it: AppTheme
        // when ThemePreference.getTheme() is true, otherwise AppThemeNight.
        setTheme(theme);
        setContentView(R.layout.activity_time);
        // Binding needs the inflated layout, so it must follow setContentView; the labels below
        // rely on the bound fields.
        ButterKnife.bind(this);

        mTvTextTime.setText(getString(
                SimpleData.isChinese ? R.string.text_sys_time_cn : R.string.text_sys_time_en));
        mTvTitle.setText(getString(SimpleData.isChinese ? R.string.text_time_cn : R.string.text_time_en));

        getTime();
    }

    private void getTime() {
        system_time_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // The pattern gives a four-digit year, slashes between date parts, two spaces,
                    // then a 24-hour clock with seconds.
                    SimpleDateFormat time = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
                    TimeActivity.this.time = time.format(new Date());
                    timehandler.sendMessage(timehandler.obtainMessage(100, TimeActivity.this.time));
                    try {
                        // Each tick takes 1000 ms plus the time to format and post, so updates
                        // slowly fall behind whole seconds.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // interrupted from onDestroy: stop ticking
                        break;
                    }
                }
            }
        });
        //启动线程
        system_time_thread.start();
    }

    @Override
    protected void onDestroy() {
        // The interrupt is sent from a separate short-lived thread, so super.onDestroy does not
        // wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (system_time_thread != null) {
                    system_time_thread.interrupt();
                    system_time_thread = null;
                }
            }
        }).start();
        super.onDestroy();
    }

    /**
     * Reached through the back icon's click listener set by the binding class; it closes this
     * screen.
     */
    public void onClick() {
        finish();
    }
}

/*
 * Shows live wind-direction readings and a 16-sector wind rose. Each "hws-3000" broadcast carries
 * a raw reading and a database time. onReceive parses the reading, shows it in the LED-font text
 * view, and raises a sound or red icon when it falls outside the stored limits, then calls
 * updateChart. updateChart reads the stored Windx records from the start of the current minute,
 * hour or day up to that time, bins them with doWindxs, rebuilds the RoseView from the shared
 * percents list and shows max, min and average. onClick edits the limits through a KeyWindow and
 * cycles the period.
 */
package com.zaldalio.hws3000en.detailshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.components.KeyWindow;
import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.model.AlarmPreference;
import com.zaldalio.hws3000en.model.DataUtil;
import com.zaldalio.hws3000en.model.LimitPreference;
import com.zaldalio.hws3000en.model.MaxMinAvgUtil;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.model.Windx;
import com.zaldalio.hws3000en.model.hws1000;
import com.zaldalio.hws3000en.views.RoseView;

import java.io.File;
import java.util.ArrayList;

public class WindXFragment extends Fragment {

    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.iv_type)
    ImageView mIvType;
    @BindView(R.id.tv_top_limit)
    TextView mTvTopLimit;
    @BindView(R.id.rl_top_limit)
    RelativeLayout mRlTopLimit;
    @BindView(R.id.tv_down_limit)
    TextView mTvDownLimit;
    @BindView(R.id.rl_down_limit)
    RelativeLayout mRlDownLimit;
    @BindView(R.id.tv_time_from)
    TextView mTvTimeFrom;
    @BindView(R.id.tv_time_to)
    TextView mTvTimeTo;
    @BindView(R.id.tv_period)
    TextView mTvPeriod;
    @BindView(R.id.rl_roase_chart)
    RelativeLayout mRlRoaseChart;
    @BindView(R.id.tv_reset)
    TextView mTvReset;
    @BindView(R.id.tv_max)
    TextView mTvMax;
    @BindView(R.id.tv_min)
    TextView mTvMin;
    @BindView(R.id.tv_avg)
    TextView mTvAvg;
    @BindView(R.id.tv_upper)
    TextView mTvUpper;
    @BindView(R.id.tv_lower)
    TextView mTvLower;
    @BindView(R.id.tv_danwei)
    TextView mTvDanwei;
    @BindView(R.id.tv_title_windx)
    TextView mTvTitleWindx;
    @BindView(R.id.textView2)
    TextView mTextView2;

    private RoseView mView;

    private KeyWindow window;

    /**
     * Number of periods that tv_period cycles through; period_mark is taken modulo this.
     */
    private static final int PERIOD_ROUND = 3;

    /**
     * Fraction of records per sector, with 16 entries after a successful updateChart. Each
     * RoseView is built from this list, so it is cleared and refilled before a new view is made.
     */
    private ArrayList<Float> percents = new ArrayList<>();

    /**
     * 0 selects the hour, 1 the day and 2 the minute in updateChart. It starts at 2, so the first
     * chart covers the current minute.
     */
    private int period_mark = 2;

    //获取小时，日，分钟内的windxs windx合集包涵最大最小平均值
    private ArrayList<Windx> windxs = new ArrayList<>();
    /**
     * Valid directions from the last query, used only for the max, min and average labels.
     */
    private ArrayList<Double> windxlist = new ArrayList<>();
    /**
     * Count of records per 22.5° sector, with index 0 centred on 0°. Reset to zero at the top of
     * each updateChart.
     */
    private float[] percent_numbs = new float[16];
    private int sums = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wind_x, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Time string from the last broadcast's "dbtime" extra. It is the upper end of every chart
     * query and the source of its lower end. Null until the first broadcast.
     */
    private String db_time;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initText();
        // Created before the receiver is registered, since onReceive plays from it. Holds at most
        // ten streams, on the system stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(getContext(), R.raw.voice, 1);
        mTvTopLimit.setText(LimitPreference.getUpper_windx() + "°");
        mTvDownLimit.setText(LimitPreference.getLower_windx() + "°");
        IntentFilter intentFilter = new IntentFilter("hws-3000");
        // Registered here and unregistered in onDestroyView. Every "hws-3000" broadcast refreshes
        // the reading and rebuilds the chart.
        getContext().registerReceiver(main_data_receiver, intentFilter);
        // The first RoseView is built on the still-empty percents list, so the chart area holds a
        // view before any data arrives.
        initChart();
    }

    private void initText() {
        // true selects the day backgrounds for the four clickable views, false the night ones.
        if (ThemePreference.getTheme()) {
            mRlTopLimit.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(R.drawable.selector_limit_bg_day));
            mRlDownLimit.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(R.drawable.selector_limit_bg_day));
            mTvReset.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(R.drawable.selector_limit_bg_day));
            mTvPeriod.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(R.drawable.selector_limit_bg_day));
        } else {
            mRlTopLimit.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(R.drawable.selector_limit_bg_nigth));
            mRlDownLimit.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(R.drawable.selector_limit_bg_nigth));
            mTvReset.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(R.drawable.selector_limit_bg_nigth));
            mTvPeriod.setBackgroundDrawable(getContext().getResources()
                    .getDrawable(R.drawable.selector_limit_bg_nigth));
        }
        // Only the English branch shrinks the upper and lower labels to 12sp; the Chinese branch
        // keeps the layout's text size.
        if (SimpleData.isChinese) {
            mTvTitleWindx.setText(R.string.text_windx_cn);
            mTvUpper.setText(R.string.text_upper_cn);
            mTvLower.setText(R.string.text_lower_cn);
            mTvPeriod.setText(R.string.text_minute_cn);
            mTvReset.setText(R.string.text_reset_cn);
        } else {
            mTvTitleWindx.setText(R.string.text_windx_en);
            mTvUpper.setTextSize(12);
            mTvLower.setTextSize(12);
            mTvUpper.setText(R.string.text_upper_en);
            mTvLower.setText(R.string.text_lower_en);

            mTvPeriod.setText(R.string.text_minute_en);
            mTvReset.setText(R.string.text_reset_en);
        }
        // Loads the LED-style font from the app assets at fonts/led.ttf. createFromAsset throws a
        // RuntimeException if the file cannot be read.
        String path = "fonts" + File.separator + "led.ttf";
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), path);
        mTvData.setTypeface(tf);
    }

    private BroadcastReceiver main_data_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Broadcasts without extras or without the "xhsjk" string are ignored entirely, so
            // neither the reading nor the chart changes.
            if (extras == null) {
                return;
            }
            String data = extras.getString("xhsjk");
            if (data == null) {
                return;
            }
            double windx;
            // Strings starting with "$" are parsed by DataUtil, all others by hws1000. The check
            // below treats Double.MAX_VALUE as no reading and shows "---".
            if (data.startsWith("$")) {
                windx = DataUtil.getWindX(data);
            } else {
                windx = hws1000.getWindx(data);
            }
            if (windx < Double.MAX_VALUE) {
                mTvData.setText(windx + "");
                mTvData.setText(windx + "");
                // The alarm fires only when the value is strictly outside lower..upper; a value
                // equal to a limit counts as normal. Limits are read fresh on every broadcast, so
                // edits made through onClick apply to the next reading.
                if (windx > LimitPreference.getUpper_windx()
                        || windx < LimitPreference.getLower_windx()) {
                    if (AlarmPreference.getVoiceOrder()) {
                        // Left and right volume are the stored volume divided by 100, e.g. 80
                        // gives 0.8. Priority is 0, with no loop and normal rate, playing the
                        // sample loaded in onViewCreated.
                        soundPool.play(1, AlarmPreference.getVolume() / 100f, AlarmPreference.getVolume() /
                                100f, 0, 0, 1);
                    }
                    // With the image-change option off, an alarm keeps the normal icon, the same
                    // as an in-range reading.
                    if (AlarmPreference.getImgChangeOrder()) {
                        mIvType.setImageResource(R.drawable.windx_big_red);
                    } else {
                        mIvType.setImageResource(R.drawable.windx_big);
                    }

                } else {
                    mIvType.setImageResource(R.drawable.windx_big);
                }
            } else {
                mTvData.setText("---");
            }
            // The chart is refreshed on every broadcast that passed the checks above, even when
            // the reading was invalid, using the new dbtime.
            db_time = extras.getString("dbtime");
            updateChart();
        }
    };
    private SoundPool soundPool;

    /**
     * 初始化风向玫瑰图
     */
    private void initChart() {
        // Fills the chart area; each successful updateChart removes the current view and adds a
        // new RoseView.
        mView = new RoseView(getContext(), percents);
        mRlRoaseChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }


    /**
     * 更新风向玫瑰图
     */
    private void updateChart() {
        // Needs at least 17 characters because the minute branch takes db_time.substring(0, 17). A
        // null or shorter time, as before the first broadcast, leaves the chart, labels and lists
        // unchanged.
        if (db_time == null || db_time.length() < 17) {
            return;
        }
        for (int i = 0; i < percent_numbs.length; i++) {
            percent_numbs[i] = 0;
        }
        // The old view is removed before the query; when the query finds no records the method
        // returns before adding a new one.
        mRlRoaseChart.removeView(mView);
        percents.clear();
        // windxs is cleared here, but each branch then replaces it with the list returned by
        // getWindxs.
        windxs.clear();
        windxlist.clear();
        switch (period_mark) {
            case 0:
                if (SimpleData.isChinese) {
                    mTvPeriod.setText(getString(R.string.text_hour_cn));
                } else {
                    mTvPeriod.setText(getString(R.string.text_hour_en));
                }
                // The lower bound is the first 14 characters of db_time followed by "00:00". The
                // day branch keeps 11 characters and appends "00:00:00"; the minute branch keeps
                // 17 and appends "00".
                windxs = DBManager.getInstance(getContext()).getWindxs(db_time.substring(0, 14) + "00:00", db_time);
                if (windxs.size() != 0) {
                    doWindxs(windxs);
                    // Each sector count is divided by the number of records fetched, including
                    // ones doWindxs skipped. E.g. 4 records, 3 of them valid and in sector 0, give
                    // 0.75 there and 0 elsewhere.
                    for (float percent : percent_numbs) {
                        percents.add(percent / windxs.size());
                    }
                    mView = new RoseView(getContext(), percents);
                    mRlRoaseChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    mTvTimeTo.setText(new TimeFromTo().getHourFrom(db_time));
                    mTvTimeFrom.setText(new TimeFromTo().getHourTo(db_time));
                } else {
                    return;
                }
                break;
            case 1:
                if (SimpleData.isChinese) {
                    mTvPeriod.setText(getString(R.string.text_day_cn));
                } else {
                    mTvPeriod.setText(getString(R.string.text_day_en));
                }
                windxs = DBManager.getInstance(getContext()).getWindxs(db_time.substring(0, 11) + "00:00:00", db_time);
                if (windxs.size() != 0) {
                    doWindxs(windxs);
                    for (float percent : percent_numbs) {
                        percents.add(percent / windxs.size());
                    }
                    mView = new RoseView(getContext(), percents);
                    mRlRoaseChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    mTvTimeTo.setText(new TimeFromTo().getDayFrom(db_time));
                    mTvTimeFrom.setText(new TimeFromTo().getDayTo(db_time));
                } else {
                    return;
                }
                break;
            case 2:
                if (SimpleData.isChinese) {
                    mTvPeriod.setText(getString(R.string.text_minute_cn));
                } else {
                    mTvPeriod.setText(getString(R.string.text_minute_en));
                }
                windxs = DBManager.getInstance(getContext()).getWindxs(db_time.substring(0, 17) + "00", db_time);
                if (windxs.size() != 0) {
                    doWindxs(windxs);
                    for (float percent : percent_numbs) {
                        percents.add(percent / windxs.size());
                    }
                    mView = new RoseView(getContext(), percents);
                    mRlRoaseChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    mTvTimeTo.setText(new TimeFromTo().getMinuteFrom(db_time));
                    mTvTimeFrom.setText(new TimeFromTo().getMinuteTo(db_time));
                } else {
                    return;
                }
                break;
        }

        // All records can be invalid, leaving windxlist empty; max, min and average then keep
        // their previous text.
        if (windxlist.size() == 0) {
            return;
        }
        mTvMax.setText(MaxMinAvgUtil.max(windxlist) + "°");
        mTvMin.setText(MaxMinAvgUtil.min(windxlist) + "°");
        mTvAvg.setText(MaxMinAvgUtil.avg(windxlist, 1) + "°");

    }

    /**
     * Adds each valid direction to windxlist and counts it in percent_numbs; records at
     * Double.MAX_VALUE are skipped. Sectors are 22.5° wide with edges at 11.25 + 22.5·k, e.g. 45.0
     * falls in 33.76–56.25 and counts in sector 2.
     */
    private void doWindxs(ArrayList<Windx> windxs) {
        for (Windx windx : windxs) {
            if (windx.getWindx() < Double.MAX_VALUE) {
                windxlist.add(windx.getWindx());
                // Sector 0 wraps around 0°. Any value above 348.75, including ones past 360, and
                // any at or below 11.25, including negatives, lands here.
                if (windx.getWindx() >= 348.76 || windx.getWindx() <= 11.25) {
                    percent_numbs[0]++;
                } else if (windx.getWindx() >= 11.26 && windx.getWindx() <= 33.75) {
                    percent_numbs[1]++;
                } else if (windx.getWindx() >= 33.76 && windx.getWindx() <= 56.25) {
                    percent_numbs[2]++;
                } else if (windx.getWindx() >= 56.26 && windx.getWindx() <= 78.75) {
                    percent_numbs[3]++;
                } else if (windx.getWindx() >= 78.76 && windx.getWindx() <= 101.25) {
                    percent_numbs[4]++;
                } else if (windx.getWindx() >= 101.26 && windx.getWindx() <= 123.75) {
                    percent_numbs[5]++;
                } else if (windx.getWindx() >= 123.76 && windx.getWindx() <= 146.25) {
                    percent_numbs[6]++;
                } else if (windx.getWindx() >= 146.26 && windx.getWindx() <= 168.75) {
                    percent_numbs[7]++;
                } else if (windx.getWindx() >= 168.76 && windx.getWindx() <= 191.25) {
                    percent_numbs[8]++;
                } else if (windx.getWindx() >= 191.26 && windx.getWindx() <= 213.75) {
                    percent_numbs[9]++;
                } else if (windx.getWindx() >= 213.76 && windx.getWindx() <= 236.25) {
                    percent_numbs[10]++;
                } else if (windx.getWindx() >= 236.26 && windx.getWindx() <= 258.75) {
                    percent_numbs[11]++;
                } else if (windx.getWindx() >= 258.76 && windx.getWindx() <= 281.25) {
                    percent_numbs[12]++;
                } else if (windx.getWindx() >= 281.26 && windx.getWindx() <= 303.75) {
                    percent_numbs[13]++;
                } else if (windx.getWindx() >= 303.76 && windx.getWindx() <= 326.25) {
                    percent_numbs[14]++;
                } else if (windx.getWindx() >= 326.26 && windx.getWindx() <= 348.75) {
                    percent_numbs[15]++;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Bound by ButterKnife to these four ids; tv_top_limit is accepted but does nothing.
     */
    @OnClick({R.id.tv_top_limit, R.id.rl_top_limit, R.id.rl_down_limit, R.id.tv_period})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_top_limit:
                break;
            case R.id.rl_top_limit:
                // SimpleData.limit is set to 0 for the upper limit and 1 for the lower before the
                // keypad opens.
                SimpleData.limit = 0;
                window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
                    @Override
                    public void setData(String data) {
                        // The entered text is shown and stored as a double; Double.parseDouble
                        // throws NumberFormatException if it is not numeric. The new value is
                        // checked from the next broadcast on.
                        mTvTopLimit.setText(data + "°");
                        LimitPreference.setUpper_windx(Double.parseDouble(data));
                    }
                });
                window.show();
                break;
            case R.id.rl_down_limit:
                SimpleData.limit = 1;
                window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
                    @Override
                    public void setData(String data) {
                        mTvDownLimit.setText(data + "°");
                        LimitPreference.setLower_windx(Double.parseDouble(data));

                    }
                });
                window.show();
                break;
            case R.id.tv_period:
                // Pre-increment then modulo cycles 2 → 0 → 1 → 2, i.e. minute, hour, day, minute.
                period_mark = (++period_mark) % PERIOD_ROUND;
                // Rebuilds at once from the last db_time. Before the first broadcast updateChart
                // returns early, so the period label only changes once data has arrived.
                updateChart();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so broadcasts stop touching views after
        // they are gone. The sound pool is released here too and must not be used afterwards.
        getContext().unregisterReceiver(main_data_receiver);
        soundPool.release();
        super.onDestroyView();
    }

}

/*
 * Shows rain strength on a detail screen: a large numeric readout, an alarm icon, editable upper
 * and lower limits in mm, and a bar chart with max, min and sum figures over a minute, hour or
 * day. Data arrives through a broadcast receiver that is registered in onViewCreated and
 * unregistered in onDestroyView. Each broadcast stores the device time in db_time and calls
 * updateChart, which queries DBManager for the chosen period and rebuilds the chart. Tapping the
 * period label cycles period_mark and redraws, and tapping a limit opens a KeyWindow whose entry
 * is saved to LimitPreference. The chart shows no data until the first broadcast supplies db_time.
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
import com.zaldalio.hws3000en.commons.RainUtils;
import com.zaldalio.hws3000en.components.KeyWindow;
import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.detailshow.charts.MyBarChart;
import com.zaldalio.hws3000en.model.AlarmPreference;
import com.zaldalio.hws3000en.model.LimitPreference;
import com.zaldalio.hws3000en.model.MaxMinAvgUtil;
import com.zaldalio.hws3000en.model.Rain;
import com.zaldalio.hws3000en.model.RainStrength;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.achartengine.GraphicalView;

/**
 * A simple {@link Fragment} subclass.
 */
public class RainFragment extends Fragment {

    /**
     * These view fields are filled by RainFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, so they can be used only from then until the view is destroyed.
     */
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
    @BindView(R.id.rl_bar_chart)
    RelativeLayout mRlBarChart;
    @BindView(R.id.tv_max)
    TextView mTvMax;
    @BindView(R.id.tv_min)
    TextView mTvMin;
    @BindView(R.id.tv_avg)
    TextView mTvAvg;
    @BindView(R.id.tv_reset)
    TextView mTvReset;
    @BindView(R.id.tv_title_rain)
    TextView mTvTitleRain;
    @BindView(R.id.tv_upper)
    TextView mTvUpper;
    @BindView(R.id.tv_lower)
    TextView mTvLower;
    @BindView(R.id.tv_danwei)
    TextView mTvDanwei;
    private View mView;
    private MyBarChart mBarchart;
    private RainUtils mRainUtils;
    private SoundPool soundPool;
    /**
     * Chart period: 0 is hour, 1 is day and 2 is minute; it starts at 2 to match the minute layout
     * that initChart draws.
     */
    private int period_mark = 2;
    /**
     * Set from each broadcast's dbtime extra; it stays null until then, which makes updateChart
     * return early.
     */
    private String db_time;//当前时间
    /**
     * Number of periods that period_mark cycles through.
     */
    private static final int PERIOD_ROUND = 3;//轮询
    private KeyWindow window;// 用户自定义键盘

    /**
     * Rows read from DBManager for the current period; each query replaces this list rather than
     * filling it.
     */
    private ArrayList<RainStrength> rainStrengths = new ArrayList<RainStrength>();
    private ArrayList<Rain> rains = new ArrayList<Rain>();
    /**
     * These two lists are parallel: timelist holds each bar's x position (the minute, hour or
     * second of its start time) and rainlist holds the strength at the same index.
     */
    private ArrayList<Double> timelist = new ArrayList<Double>();
    private ArrayList<Double> rainlist = new ArrayList<Double>();

    public RainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rain, container, false);
        ButterKnife.bind(this, view);
        // RainUtils is fetched as a shared instance; its formatNum and getPreviousTime are used on
        // every redraw.
        mRainUtils = RainUtils.getInstance(getActivity());
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initText();
        //加载音乐
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        //通过上下文context和要添加的音频ID得到一个int类型的音频流ID来
        soundPool.load(getContext(), R.raw.voice, 1);
        // The limit labels show the stored LimitPreference values with an mm suffix.
        mTvTopLimit.setText(LimitPreference.getUpper_rain() + "mm");
        mTvDownLimit.setText(LimitPreference.getLower_rain() + "mm");
        // Both actions reach the same receiver. Only the minute action changes the readout and the
        // alarm, while either action triggers a chart redraw.
        IntentFilter filter = new IntentFilter("hws-3000");
        filter.addAction("hws300_minute_rain_change");
        getContext().registerReceiver(main_data_receiver, filter);
        // Called after the views are bound, because initChart adds the chart to mRlBarChart.
        initChart();
    }

    private void initText() {
        // A true theme selects the day drawables and false selects the night ones; all four
        // tappable controls get the same background.
        if (ThemePreference.getTheme()) {
            mRlTopLimit.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_day));
            mRlDownLimit.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_day));
            mTvReset.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_day));
            mTvPeriod.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_day));
        } else {
            mRlTopLimit.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_nigth));
            mRlDownLimit.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_nigth));
            mTvReset.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_nigth));
            mTvPeriod.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_nigth));
        }
        if (SimpleData.isChinese) {
            mTvTitleRain.setText(R.string.text_rain_cn);
            mTvUpper.setText(R.string.text_upper_cn);
            mTvLower.setText(R.string.text_lower_cn);
            mTvPeriod.setText(R.string.text_minute_cn);
            mTvReset.setText(R.string.text_reset_cn);
        } else {
            mTvTitleRain.setText(R.string.text_rain_en);
            mTvUpper.setTextSize(12);//英文长，改变字体大小
            mTvLower.setTextSize(12);
            mTvUpper.setText(R.string.text_upper_en);
            mTvLower.setText(R.string.text_lower_en);
            mTvPeriod.setText(R.string.text_minute_en);
            mTvReset.setText(R.string.text_reset_en);
        }
        String path = "fonts" + File.separator + "led.ttf";//获取外部文件路径
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), path);
        mTvData.setTypeface(typeface);
        mTvData.setText("" + RainUtils.min_strength);//初始化数据
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Draws an empty chart with the same settings as the minute case of updateChart, so the screen
     * has a chart before any broadcast arrives.
     */
    private void initChart() {
        mBarchart = new MyBarChart(getContext());
        mBarchart.setXYMultipleSeriesDataset("");
        mBarchart.setXYMultipleSeriesRenderer(0.0, 0.0, 60.0, 250.0, 10, 10, 50);
        mView = mBarchart.getGraphicalView();
        mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
    }

    /**
     * Rebuilds the whole chart for period_mark, ending at db_time. Each case makes a fresh
     * MyBarChart, attaches its view, sets the period label and the from/to times, and turns the
     * database rows into x/y lists. The code after the switch then picks the y top and fills the
     * summary labels.
     */
    private void updateChart() {
        if (db_time == null) {//未获取到设备数据
            return;
        }
        // The old view must be removed before mView is replaced, or each redraw would stack
        // another chart in the layout.
        mRlBarChart.removeView(mView);//先清空
        mBarchart.clear();
        rains.clear();//原始数据
        rainStrengths.clear();       //转换后的一分钟接收到的数据
        timelist.clear();
        rainlist.clear();
        switch (period_mark) {
            case 0://小时
                mBarchart = new MyBarChart(getContext());
                mBarchart.setXYMultipleSeriesDataset("");
                mBarchart.setXYMultipleSeriesRenderer(0.0, 0.0, 60.0, 250.0, 20, 10, 50);
                mView = mBarchart.getGraphicalView();
                mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
                if (SimpleData.isChinese) {
                    mTvPeriod.setText(getString(R.string.text_hour_cn));
                } else {
                    mTvPeriod.setText(getString(R.string.text_hour_en));
                }
                //获取该小时内的rain_strength
                rainStrengths = DBManager.getInstance(getContext()).getRainStrength(db_time.substring(0, 14) + "00:00", db_time, "hour");
                // The first 14 characters of a yyyy/MM/dd HH:mm:ss time end at the hour's colon,
                // so appending 00:00 queries from the start of the hour. Each bar's x value is the
                // minute field, at characters 14–16.
                for (int i = 0; i < rainStrengths.size(); i++) {
                    timelist.add(Double.parseDouble(rainStrengths.get(i).getStart_time().substring(14, 16)));//分钟
                    rainlist.add(rainStrengths.get(i).getStrength());
                }
                mTvTimeTo.setText(new TimeFromTo().getHourFrom(db_time));
                mTvTimeFrom.setText(new TimeFromTo().getHourTo(db_time));
                break;
            case 1://天
                mBarchart = new MyBarChart(getContext());
                mBarchart.setXYMultipleSeriesDataset("");
                mBarchart.setXYMultipleSeriesRenderer(0.0, 0.0, 24.0, 250.0, 12, 10, 30);//每隔两个小时显示一次时间
                mView = mBarchart.getGraphicalView();
                mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
                if (SimpleData.isChinese) {
                    mTvPeriod.setText(getString(R.string.text_day_cn));
                } else {
                    mTvPeriod.setText(getString(R.string.text_day_en));
                }
                // substring(0, 11) keeps the date and its trailing space, so appending 00:00:00
                // queries from midnight; each bar's x value is the hour field, at characters
                // 11–13.
                rainStrengths = DBManager.getInstance(getContext()).getRainStrength(db_time.substring(0, 11) + "00:00:00", db_time, "day");
                for (int i = 0; i < rainStrengths.size(); i++) {
                    timelist.add(Double.parseDouble(rainStrengths.get(i).getStart_time().substring(11, 13)));//小时
                    rainlist.add(rainStrengths.get(i).getStrength());
                }
                mTvTimeTo.setText(new TimeFromTo().getDayFrom(db_time));
                mTvTimeFrom.setText(new TimeFromTo().getDayTo(db_time));
                break;
            case 2://分钟
                mBarchart = new MyBarChart(getContext());
                mBarchart.setXYMultipleSeriesDataset("");
                mBarchart.setXYMultipleSeriesRenderer(0.0, 0.0, 60.0, 250.0, 10, 10, 50);
                mView = mBarchart.getGraphicalView();
                mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
                if (SimpleData.isChinese) {
                    mTvPeriod.setText(getString(R.string.text_minute_cn));
                } else {
                    mTvPeriod.setText(getString(R.string.text_minute_en));
                }
                // The minute query starts at the time that getPreviousTime returns for db_time;
                // each bar's x value is the seconds field, at characters 17–19.
                rainStrengths = DBManager.getInstance(getContext()).getRainStrength(mRainUtils.getPreviousTime("minute", db_time), db_time, "minute");
                for (RainStrength ra : rainStrengths) {
                    timelist.add(Double.parseDouble(ra.getStart_time().substring(17, 19)));//秒钟
                    rainlist.add(ra.getStrength());
                }
                mTvTimeTo.setText(new TimeFromTo().getMinuteFrom(db_time));
                mTvTimeFrom.setText(new TimeFromTo().getMinuteTo(db_time));
                break;
        }
        // With no rows, one zero point is added at the current second, so the chart and the
        // max/min/sum labels get a single value instead of an empty list.
        if (rainlist.size() == 0) {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String time = mSimpleDateFormat.format(new Date());
            timelist.add(Double.parseDouble(time.substring(17, 19)));
            rainlist.add(0.0);
            rainStrengths.add(new RainStrength(time, 0, time));
        } else {
            // Picks the y top from the average bar height. For example, an average of 4.2 fails
            // the tests below 1, 2 and 3 and passes the test below 5, which gives a top of 10. At
            // an average of 400 or more, no branch matches and the top set by the period's
            // renderer stays.
            double avg = MaxMinAvgUtil.avg(rainlist, 2);
            // Only the y top changes; the x axis, its labels and the bar width stay the period's.
            if (avg < 1) {
                mBarchart.setYAxisMax(2.0);
            } else if (avg < 2) {
                mBarchart.setYAxisMax(4.0);

            } else if (avg < 3) {
                mBarchart.setYAxisMax(6.0);

            } else if (avg < 5) {
                mBarchart.setYAxisMax(10.0);

            } else if (avg < 7) {
                mBarchart.setYAxisMax(14.0);

            } else if (avg < 10) {
                mBarchart.setYAxisMax(20.0);

            } else if (avg < 15) {
                mBarchart.setYAxisMax(30.0);

            } else if (avg < 20) {
                mBarchart.setYAxisMax(50.0);

            } else if (avg < 35) {
                mBarchart.setYAxisMax(70.0);

            } else if (avg < 50) {
                mBarchart.setYAxisMax(100.0);

            } else if (avg < 75) {
                mBarchart.setYAxisMax(150.0);

            } else if (avg < 100) {
                mBarchart.setYAxisMax(200.0);

            } else if (avg < 200) {
                mBarchart.setYAxisMax(300.0);

            } else if (avg < 300) {
                mBarchart.setYAxisMax(400.0);

            } else if (avg < 400) {
                mBarchart.setYAxisMax(500.0);

            }
            // The view attached in the switch is swapped for one fetched after the y top was set.
            mRlBarChart.removeView(mView);
            mView = mBarchart.getGraphicalView();
            mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        }
        // Max, min and the sum of rainlist are formatted through RainUtils; in the empty case all
        // three come from the single zero point.
        mTvMax.setText(mRainUtils.formatNum(MaxMinAvgUtil.max(rainlist)) + "mm");
        mTvMin.setText(mRainUtils.formatNum(MaxMinAvgUtil.min(rainlist)) + "mm");
        mTvAvg.setText(mRainUtils.formatNum(MaxMinAvgUtil.sum(rainlist)) + "mm");
        // The bars are drawn last, after the final view is attached.
        mBarchart.updateChart(timelist, rainlist);
    }

    private BroadcastReceiver main_data_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("hws300_minute_rain_change")) {
                double minute_rain_strength = intent.getExtras().getDouble("rain_strength");
                // Double.MAX_VALUE marks a missing reading, which shows ---; any smaller value is
                // treated as a real reading.
                if (minute_rain_strength < Double.MAX_VALUE) {//设置界面颜色的变化
                    mTvData.setText(RainUtils.min_strength + "");
                    // The alarm goes off only for values strictly outside the stored limits; a
                    // value equal to either limit does not trigger it.
                    if (minute_rain_strength > LimitPreference.getUpper_rain() || minute_rain_strength < LimitPreference.getLower_rain()) {
                        if (AlarmPreference.getVoiceOrder()) {
                            // The stored volume is divided by 100 for SoundPool's 0.0–1.0 range,
                            // so 50 plays at half volume on both channels, with priority 0, no
                            // loop and normal rate.
                            soundPool.play(1, AlarmPreference.getVolume() / 100f, AlarmPreference.getVolume() / 100f, 0, 0, 1);
                        }
                        // When the image alarm is off, an out-of-range value still shows the
                        // normal icon.
                        if (AlarmPreference.getImgChangeOrder()) {
                            mIvType.setImageResource(R.drawable.rain_big_red);
                        } else {
                            mIvType.setImageResource(R.drawable.rain_big);
                        }
                    } else {
                        mIvType.setImageResource(R.drawable.rain_big);
                    }
                } else {
                    mTvData.setText("---");
                }
            }
            // Runs for both actions, so the redraw always uses the time from the latest broadcast.
            db_time = intent.getExtras().getString("dbtime");
            updateChart();//更新图表
        }
    };

    /**
     * All four bound views route here, and the method picks its action by view id.
     */
    @OnClick({R.id.rl_top_limit, R.id.rl_down_limit, R.id.tv_period, R.id.tv_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_limit:
                // SimpleData.limit is set to 0 for the upper limit and to 1 for the lower limit
                // before the keypad opens.
                SimpleData.limit = 0;
                window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
                    @Override
                    public void setData(String letter) {//在弹出框中设置数据
                        // The label takes the raw text first, and then Double.parseDouble converts
                        // it for LimitPreference; the receiver's alarm test reads that value on
                        // the next broadcast.
                        mTvTopLimit.setText(letter + "mm");
                        LimitPreference.setUpper_rain(Double.parseDouble(letter));
                    }
                });
                window.show();
                break;
            case R.id.rl_down_limit:
                SimpleData.limit = 1;
                window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
                    @Override
                    public void setData(String letter) {//在弹出框中设置数据
                        mTvDownLimit.setText(letter + "mm");
                        LimitPreference.setLower_rain(Double.parseDouble(letter));
                    }
                });
                window.show();
                break;
            case R.id.tv_period: //点击切换图标显示间隔
                // Advances through minute, hour and day: from 2, the code computes ++2 = 3, and 3
                // % 3 = 0 (hour); the next taps give 1 (day) and then 2 (minute) again.
                period_mark = ++period_mark % PERIOD_ROUND;
                updateChart();
                break;
            case R.id.tv_reset:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered before the sound pool is released, so no late broadcast can
        // play through a released pool.
        getContext().unregisterReceiver(main_data_receiver);
        soundPool.release();
        super.onDestroyView();
    }
}

/*
 * Shows a live temperature reading, raises an alarm when it leaves the limits held in
 * LimitPreference, and charts stored readings over the current minute, hour or day. onViewCreated
 * loads the alarm sound, applies theme and language text, shows the limits, draws a placeholder
 * chart and registers main_data_receiver for "hws-3000" broadcasts. Each broadcast updates the big
 * reading and alarm icon, stores its "dbtime" in db_time and calls updateChart. updateChart
 * queries readings from the start of the selected period up to db_time, then rebuilds the chart
 * and the max, min and average labels. Tapping the period label cycles the period, and tapping a
 * limit box opens a KeyWindow whose result is shown and saved.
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

import butterknife.ButterKnife;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.commons.ActivityUtils;
import com.zaldalio.hws3000en.components.KeyWindow;
import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.detailshow.charts.MyLineChart;
import com.zaldalio.hws3000en.model.AlarmPreference;
import com.zaldalio.hws3000en.model.DataUtil;
import com.zaldalio.hws3000en.model.LimitPreference;
import com.zaldalio.hws3000en.model.MaxMinAvgUtil;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.Temp;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.model.hws1000;

import java.io.File;
import java.util.ArrayList;

import org.achartengine.GraphicalView;

public class TempFragment extends Fragment {

    /**
     * The view fields below are filled in by TempFragment_ViewBinding during ButterKnife.bind in
     * onCreateView, so they are null before that call.
     */
    ImageView mIvType;
    RelativeLayout mRlLineChart;
    TextView mTvTimeFrom;
    TextView mTvTimeTo;
    TextView mTvPeriod;
    TextView mTvMax;
    TextView mTvMin;
    TextView mTvAvg;
    TextView mTvReset;
    TextView mTvTitleTemp;
    TextView mTvUpper;
    TextView mTvLower;
    TextView mTvDanwei;
    TextView mTvData;
    TextView mTvTopLimit;
    RelativeLayout mRlTopLimit;
    TextView mTvDownLimit;
    RelativeLayout mRlDownLimit;
    private SoundPool soundPool;
    /**
     * Most recent keypad window; onClick replaces it on each limit tap.
     */
    private KeyWindow window;
    private MyLineChart mLineChart;
    private GraphicalView mView;
    private int period_mark = 2; //0代表小时，1代表天，2代表分钟
    /**
     * temps is replaced by each database query in updateChart, and timelist and templist are
     * parallel lists (x position and temperature, index for index) built from it.
     */
    private ArrayList<Temp> temps = new ArrayList<>();
    private ArrayList<Double> timelist = new ArrayList<>();
    private ArrayList<Double> templist = new ArrayList<>();
    /**
     * Timestamp from the latest broadcast, in the yyyy/MM/dd HH:mm:ss layout that the fixed
     * substring offsets in updateChart depend on; it stays null until the first broadcast, and
     * updateChart does nothing while it is null.
     */
    private String db_time;
    /**
     * Number of period modes; onClick wraps period_mark modulo this value.
     */
    private static final int PERIOD_ROUND = 3;
    private ActivityUtils mActivityUtils;

    /**
     * Inflates fragment_temp and binds the view fields before returning the view, so onViewCreated
     * can use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temp, container, false);
        ButterKnife.bind(this, view);
        mActivityUtils = new ActivityUtils(getActivity());
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new pool is built for each view and released in onDestroyView, which keeps the two
        // calls paired.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        // STREAM_ALARM：警告声
        // STREAM_MUSIC：音乐声，例如music等
        // STREAM_RING：铃声
        // STREAM_SYSTEM：系统声音
        // STREAM_VOICE_CALL：电话声音
        soundPool.load(getContext(), R.raw.voice, 1);
        initText();
        // Shows the same limit values that main_data_receiver compares each reading against.
        mTvTopLimit.setText(LimitPreference.getUpper_temp() + "℃");
        mTvDownLimit.setText(LimitPreference.getLower_temp() + "℃");
        // The matching unregisterReceiver is in onDestroyView, so each view registers the receiver
        // exactly once.
        IntentFilter filter = new IntentFilter("hws-3000");
        getContext().registerReceiver(main_data_receiver, filter);
        initChart();
    }

    /**
     * The theme flag picks the day or night backgrounds for the two limit boxes and the reset and
     * period labels. SimpleData.isChinese picks the Chinese or English strings.
     */
    private void initText() {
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
            mTvTitleTemp.setText(R.string.text_temp_cn);
            mTvUpper.setText(R.string.text_upper_cn);
            mTvLower.setText(R.string.text_lower_cn);
            // The caption starts as minute because period_mark begins at 2.
            mTvPeriod.setText(R.string.text_minute_cn);
            mTvReset.setText(R.string.text_reset_cn);
        } else {
            mTvTitleTemp.setText(R.string.text_temp_en);
            // English captions are reduced to 12sp.
            mTvUpper.setTextSize(12F);
            mTvLower.setTextSize(12F);
            mTvUpper.setText(R.string.text_upper_en);
            mTvLower.setText(R.string.text_lower_en);
            mTvPeriod.setText(R.string.text_minute_en);
            mTvReset.setText(R.string.text_reset_en);
        }
        // The reading uses the led.ttf face loaded from assets.
        String fontPath = "fonts" + File.separator + "led.ttf";
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        mTvData.setTypeface(tf);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /*
     *  设置曲线显示
     * */
    private void initChart() {
        // Shows a placeholder chart with fixed axis bounds until the first broadcast gives
        // updateChart a db_time; the graphical view fills rl_line_chart.
        mLineChart = new MyLineChart(getContext());
        mLineChart.setXYMultipleSeriesDataset("");
        mLineChart.setXYMultipleSeriesRenderer(0, -40, 60, 70, 10, 10);
        mView = mLineChart.getGraphicalView();
        mRlLineChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /*
     *  曲线更新
     * */
    private void updateChart() {
        // Without a timestamp there is no query range, so a period tap before the first broadcast
        // changes neither the chart nor the caption.
        if (db_time == null)
            return;
        // The old view is removed here and each branch adds a new one, so the container holds one
        // chart view afterwards.
        mRlLineChart.removeView(mView);
        mLineChart.clear();
        // Clearing before the query means an empty result leaves all three lists empty.
        temps.clear();
        timelist.clear();
        templist.clear();
        switch (period_mark) {
            case 0:
                // Hour mode queries from the start of the hour; x is minutes plus seconds/60, so
                // 13:45:30 plots at 45.5 on a 0 to 60 axis.
                temps = DBManager.getInstance(getContext()).getTemps(db_time.substring(0, 14) + "00:00", db_time);
                for (Temp temp : temps) {
                    // Readings equal to Double.MAX_VALUE are skipped, the same value that
                    // main_data_receiver shows as "---".
                    if (temp.getTemp() < Double.MAX_VALUE) {
                        timelist.add(Double.parseDouble(temp.getTime().substring(14, 16)) + Double.parseDouble(temp.getTime().substring(17, 19)) / 60);
                        templist.add(temp.getTemp());
                    }
                }
                double max_hour = MaxMinAvgUtil.max(templist);
                double min_hour = MaxMinAvgUtil.min(templist);
                mLineChart = new MyLineChart(getContext());
                mLineChart.setXYMultipleSeriesDataset("");
                // The y bounds come from the padded min and max of this period's readings, not
                // from the fixed range used in initChart.
                mLineChart.setXYMultipleSeriesRenderer(0, MaxMinAvgUtil.padBelow(min_hour), 60, MaxMinAvgUtil.padAbove(max_hour), 20, 10);
                mView = mLineChart.getGraphicalView();
                mRlLineChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                if (SimpleData.isChinese) {
                    mTvPeriod.setText(getString(R.string.text_hour_cn));
                } else {
                    mTvPeriod.setText(getString(R.string.text_hour_en));
                }
                mTvTimeTo.setText(new TimeFromTo().getHourFrom(db_time));
                mTvTimeFrom.setText(new TimeFromTo().getHourTo(db_time));
                break;
            case 1:
                // Day mode queries from midnight; x is hours with minute and second fractions, so
                // 13:45:30 plots at about 13.76 on a 0 to 24 axis.
                temps = DBManager.getInstance(getContext()).getTemps(db_time.substring(0, 11) + "00:00:00", db_time);
                for (Temp temp : temps) {
                    if (temp.getTemp() < Double.MAX_VALUE) {
                        timelist.add(Double.parseDouble(temp.getTime().substring(11, 13)) + Double.parseDouble(temp.getTime().substring(14, 16)) / 60 + Double.parseDouble(temp.getTime().substring(17, 19)) / 3600);
                        templist.add(temp.getTemp());
                    }
                }
                double max_day = MaxMinAvgUtil.max(templist);
                double min_day = MaxMinAvgUtil.min(templist);
                mLineChart = new MyLineChart(getContext());
                mLineChart.setXYMultipleSeriesDataset("");
                mLineChart.setXYMultipleSeriesRenderer(0, MaxMinAvgUtil.padBelow(min_day), 24, MaxMinAvgUtil.padAbove(max_day), 12, 10);
                mView = mLineChart.getGraphicalView();
                mRlLineChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                if (SimpleData.isChinese) {
                    mTvPeriod.setText(getString(R.string.text_day_cn));
                } else {
                    mTvPeriod.setText(getString(R.string.text_day_en));
                }
                mTvTimeTo.setText(new TimeFromTo().getDayFrom(db_time));
                mTvTimeFrom.setText(new TimeFromTo().getDayTo(db_time));

                break;
            case 2:
                // Minute mode queries from second 00 of the current minute; x is just the seconds,
                // so 13:45:30 plots at 30.
                temps = DBManager.getInstance(getContext()).getTemps(db_time.substring(0, 17) + "00", db_time);
                for (Temp temp : temps) {
                    if (temp.getTemp() < Double.MAX_VALUE) {
                        timelist.add(Double.parseDouble(temp.getTime().substring(17, 19)));
                        templist.add(temp.getTemp());
                    }
                }
                double max_min = MaxMinAvgUtil.max(templist);
                double min_min = MaxMinAvgUtil.min(templist);
                mLineChart = new MyLineChart(getContext());
                mLineChart.setXYMultipleSeriesDataset("");
                mLineChart.setXYMultipleSeriesRenderer(0, MaxMinAvgUtil.padBelow(min_min), 60, MaxMinAvgUtil.padAbove(max_min), 10, 10);
                mView = mLineChart.getGraphicalView();
                mRlLineChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                if (SimpleData.isChinese) {
                    mTvPeriod.setText(getString(R.string.text_minute_cn));
                } else {
                    mTvPeriod.setText(getString(R.string.text_minute_en));
                }
                mTvTimeTo.setText(new TimeFromTo().getMinuteFrom(db_time));
                mTvTimeFrom.setText(new TimeFromTo().getMinuteTo(db_time));
                break;
        }
        // With no valid readings the new chart stays empty and the stat labels keep their previous
        // text.
        if (templist.size() == 0)
            return;
        mTvMax.setText(MaxMinAvgUtil.max(templist) + "℃");
        mTvMin.setText(MaxMinAvgUtil.min(templist) + "℃");
        mTvAvg.setText(MaxMinAvgUtil.avg(templist, 1) + "℃");
        // Points are passed in only after the new chart view is in the layout.
        mLineChart.updateChart(timelist, templist);
    }

    /**
     * Click handler that TempFragment_ViewBinding wires to the period label, the reset label and
     * both limit boxes.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_down_limit:
                // Before the keypad opens, the shared SimpleData.limit is set to record which
                // limit is being edited: 1 for lower, 0 for upper.
                SimpleData.limit = 1;
                window = new KeyWindow(getActivity(), new KeyWindow.Listener() {

                    @Override
                    public void setData(String data) {
                        // The entered text is shown as typed and saved as a double, so the next
                        // broadcast already compares against it.
                        mTvDownLimit.setText(data + "℃");
                        LimitPreference.setLower_temp(Double.parseDouble(data));
                    }
                });
                window.show();
                break;
            case R.id.rl_top_limit:
                SimpleData.limit = 0;
                window = new KeyWindow(getActivity(), new KeyWindow.Listener() {

                    @Override
                    public void setData(String data) {
                        mTvTopLimit.setText(data + "℃");
                        LimitPreference.setUpper_temp(Double.parseDouble(data));
                    }
                });
                window.show();
                break;
            case R.id.tv_period:
                // Cycles 2 → 0 → 1 → 2, that is minute, hour, day and back to minute.
                period_mark = ++period_mark % PERIOD_ROUND;
                updateChart();
                break;
        }
    }

    /**
     * Parses the temperature from the "xhsjk" extra, updates the reading and alarm state, then
     * redraws the chart up to the broadcast's "dbtime".
     */
    private BroadcastReceiver main_data_receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            double temp;
            String data = intent.getExtras().getString("xhsjk");
            if (data == null) return; // updateDb can broadcast before the first frame
            // Frames beginning with "$" are parsed by DataUtil and all other text by hws1000.
            if (data.startsWith("$")) {
                temp = DataUtil.getTemp(data);
            } else {
                temp = hws1000.getTemp(data);
            }
            if (temp < Double.MAX_VALUE) {
                mTvData.setText(temp + "");
                // The alarm is strictly outside the range, so a reading equal to either limit
                // counts as normal.
                if (temp > LimitPreference.getUpper_temp() || temp < LimitPreference.getLower_temp()) {
                    if (AlarmPreference.getVoiceOrder()) {
                        // Volume is divided by 100, so a setting of 80 plays at 0.8 on both
                        // channels, with priority 0, no loop and normal rate.
                        soundPool.play(1, AlarmPreference.getVolume() / 100f, AlarmPreference.getVolume() / 100f, 0, 0, 1);
                    }
                    // The red icon appears only when image change is enabled; otherwise an
                    // out-of-range reading keeps the normal icon.
                    if (AlarmPreference.getImgChangeOrder()) {
                        mIvType.setImageResource(R.drawable.temp_big_red);
                    } else {
                        mIvType.setImageResource(R.drawable.temp_big);
                    }
                } else {
                    mIvType.setImageResource(R.drawable.temp_big);
                }
            } else {
                mTvData.setText("---");
            }
            // db_time is updated even when the reading was invalid, so the chart still advances to
            // the new timestamp.
            db_time = intent.getExtras().getString("dbtime");
            // Every broadcast reruns the query for the selected period and rebuilds the chart.
            updateChart();
        }
    };

    /**
     * Unregisters the receiver before the views go away and frees the sound pool.
     */
    @Override
    public void onDestroyView() {
        getContext().unregisterReceiver(main_data_receiver);
        soundPool.release();
        super.onDestroyView();
    }
}

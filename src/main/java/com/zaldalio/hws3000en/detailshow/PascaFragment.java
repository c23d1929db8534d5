/*
 * Shows a live pressure reading taken from broadcast strings, checks it against stored upper and
 * lower limits (with an optional sound and red icon), and charts stored readings for the current
 * minute, hour or day. onViewCreated sets up the themed and localized labels, the sound, the limit
 * labels, the receiver and an empty chart. Each broadcast updates the number, keeps its timestamp
 * in db_time and calls updateChart, which queries DBManager from the start of the chosen period up
 * to db_time and rebuilds the chart and the max/min/avg labels. Clicking a limit row opens a
 * KeyWindow that saves a new limit, and clicking the period label cycles period_mark. The receiver
 * and SoundPool created in onViewCreated are released in onDestroyView.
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
import com.zaldalio.hws3000en.components.KeyWindow;
import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.detailshow.charts.MyLineChart;
import com.zaldalio.hws3000en.model.AlarmPreference;
import com.zaldalio.hws3000en.model.DataUtil;
import com.zaldalio.hws3000en.model.LimitPreference;
import com.zaldalio.hws3000en.model.MaxMinAvgUtil;
import com.zaldalio.hws3000en.model.Pasca;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.model.hws1000;

import java.io.File;
import java.util.ArrayList;

public class PascaFragment extends Fragment {
    /**
     * View fields are filled by PascaFragment_ViewBinding during ButterKnife.bind in onCreateView,
     * so they are null before that call and after unbinding.
     */
    TextView mTvData;
    ImageView mIvType;
    TextView mTvTopLimit;
    RelativeLayout mRlTopLimit;
    TextView mTvDownLimit;
    RelativeLayout mRlDownLimit;
    TextView mTvTimeFrom;
    TextView mTvTimeTo;
    TextView mTvPeriod;
    RelativeLayout mRlLineChart;
    TextView mTvMax;
    TextView mTvMin;
    TextView mTvAvg;
    TextView mTvReset;
    TextView mTvTitlePasca;
    TextView mTvUpper;
    TextView mTvLower;
    TextView mTvDanwei;

    /**
     * Modulus for period_mark, so clicks cycle 2 → 0 → 1 → 2, which is minute, hour, day and back
     * to minute.
     */
    private static int PERIOD_ROUND = 3;
    // 0 = hour, 1 = day, 2 = minute
    private int period_mark = 2;
    private KeyWindow window;
    private MyLineChart mLineChart;
    private View mView;
    /**
     * Holds the query result. timelist and pascalist are parallel: index i in each is one chart
     * point, and only valid readings are added to them.
     */
    private ArrayList<Pasca> pascas = new ArrayList<>();
    private ArrayList<Double> timelist = new ArrayList<>();
    private ArrayList<Double> pascalist = new ArrayList<>();
    /**
     * Timestamp of the latest broadcast, or null until one with at least 19 characters arrives.
     * While it is null, updateChart does nothing.
     */
    private String db_time;
    private SoundPool soundPool;

    private BroadcastReceiver main_data_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            // A missing extras bundle or a missing "xhsjk" string drops the broadcast, so the
            // display, alarm and chart are left unchanged.
            String str = extras.getString("xhsjk");
            if (str == null) {
                return;
            }
            double data = 0;
            // Strings beginning with "$" go to DataUtil; all others go to hws1000. Either parser's
            // result is then treated the same way.
            if (str.startsWith("$")) {
                data = DataUtil.getPasca(str);
            } else {
                data = hws1000.getPasca(str);
            }
            // Double.MAX_VALUE (or NaN, which fails this comparison too) shows "---" and skips the
            // limit check. The chart is still refreshed below.
            if (data < Double.MAX_VALUE) {
                mTvData.setText(data + "");
                // Limits are compared strictly, so a reading equal to a limit counts as in range.
                if (data > LimitPreference.getUpper_pasca() || data < LimitPreference.getLower_pasca()) {
                    if (AlarmPreference.getVoiceOrder()) {
                        // Sound ID 1 is the sample loaded in onViewCreated. Volume is divided by
                        // 100 to fit SoundPool's 0–1 range, so 50 plays at 0.5 on both channels,
                        // with no loop and normal rate.
                        soundPool.play(1, AlarmPreference.getVolume() / 100f, AlarmPreference.getVolume() / 100f, 0, 0, 1);
                    }
                    if (AlarmPreference.getImgChangeOrder()) {
                        mIvType.setImageResource(R.drawable.pasca_big_red);
                    } else {
                        mIvType.setImageResource(R.drawable.pasca_big);
                    }
                } else {
                    mIvType.setImageResource(R.drawable.pasca_big);
                }
            } else {
                mTvData.setText("---");
            }
            String time = extras.getString("dbtime");
            // updateChart reads characters up to index 19, so shorter or missing times are stored
            // as null instead of causing a substring failure.
            db_time = (time == null || time.length() < 19) ? null : time;
            updateChart();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pasca, container, false);
        // Must run before onViewCreated, which reads the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initText();
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM,5);
        // The alarm in the receiver plays sound ID 1, which is only valid once this load has
        // finished.
        soundPool.load(getContext(), R.raw.voice, 1);
        mTvTopLimit.setText(LimitPreference.getUpper_pasca() + "hPa");
        mTvDownLimit.setText(LimitPreference.getLower_pasca() + "hPa");
        IntentFilter intentFilter = new IntentFilter("hws-3000");
        // Paired with the unregister in onDestroyView. The action string must match the sender's.
        getContext().registerReceiver(main_data_receiver, intentFilter);
        initChart();
    }

    private void initText() {
        // A true theme value selects the day backgrounds and false selects the night ones, for the
        // two limit rows, the reset label and the period label.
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
        if(SimpleData.isChinese){
            mTvTitlePasca.setText(R.string.text_pasca_cn);
            mTvUpper.setText(R.string.text_upper_cn);
            mTvLower.setText(R.string.text_lower_cn);
            mTvPeriod.setText(R.string.text_minute_cn);
            mTvReset.setText(R.string.text_reset_cn);
        }else{
            mTvTitlePasca.setText(R.string.text_pasca_en);
            // Only the English upper and lower labels get a fixed size of 12.
            mTvUpper.setTextSize(12);
            mTvLower.setTextSize(12);
            mTvUpper.setText(R.string.text_upper_en);
            mTvLower.setText(R.string.text_lower_en);
            mTvPeriod.setText(R.string.text_minute_en);
            mTvReset.setText(R.string.text_reset_en);
        }
        String path = "fonts" + File.separator + "led.ttf" ;
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), path);
        mTvData.setTypeface(typeface);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows a chart with fixed placeholder bounds until the first timestamped broadcast triggers
     * updateChart.
     */
    private void initChart() {
        mLineChart = new MyLineChart(getContext());
        mLineChart.setXYMultipleSeriesDataset("");
        mLineChart.setXYMultipleSeriesRenderer(0, 300, 60, 1100, 10, 10);
        mView = mLineChart.getGraphicalView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRlLineChart.addView(mView, layoutParams);
    }

    /**
     * Rebuilds the chart for the selected period. The old chart view is removed and a new
     * MyLineChart is made in each case, because the bounds are set when the chart is created.
     */
    private void updateChart() {
        if (db_time == null) {
            return;
        }
        mRlLineChart.removeView(mView);
        mLineChart.clear();
        pascas.clear();
        timelist.clear();
        pascalist.clear();
        double max = 0;
        double min = 0;
        TimeFromTo time = new TimeFromTo();
        switch (period_mark) {
            case 0:
                // With timestamps laid out as "yyyy-MM-dd HH:mm:ss", the first 14 characters keep
                // everything through "HH:", so the query starts at the top of the current hour.
                pascas = DBManager.getInstance(getContext()).getPascas(db_time.substring(0, 14) + "00:00", db_time);
                for (Pasca p : pascas) {
                    if (p.getPasca() < Double.MAX_VALUE) {
                        // The x value is minutes into the hour: a time ending "12:34:30" gives 34
                        // + 30/60 = 34.5.
                        timelist.add(Double.parseDouble(p.getTime().substring(14, 16)) + Double.parseDouble(p.getTime().substring(17, 19)) / 60);
                        pascalist.add(p.getPasca());
                    }
                }
                max = MaxMinAvgUtil.max(pascalist);
                min = MaxMinAvgUtil.min(pascalist);
                mLineChart = new MyLineChart(getContext());
                mLineChart.setXYMultipleSeriesDataset("");
                // The bounds passed are 80% of the minimum and 120% of the maximum. For readings
                // from 1000 to 1010 these give 800 and 1212.
                mLineChart.setXYMultipleSeriesRenderer(0, min * 0.8, 60, max * 1.2, 20, 10);
                mView = mLineChart.getGraphicalView();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRlLineChart.addView(mView, layoutParams);
                if(SimpleData.isChinese){
                    mTvPeriod.setText(getString(R.string.text_hour_cn));
                }else{
                    mTvPeriod.setText(getString(R.string.text_hour_en));
                }
                mTvTimeTo.setText(time.getHourFrom(db_time));
                mTvTimeFrom.setText(time.getHourTo(db_time));
                break;
            case 1:
                // The first 11 characters keep the date and the following space, so the query
                // starts at midnight.
                pascas = DBManager.getInstance(getContext()).getPascas(db_time.substring(0, 11) + "00:00:00", db_time);
                for (Pasca p : pascas) {
                    if (p.getPasca() < Double.MAX_VALUE) {
                        // The x value is hours into the day: "12:34:30" gives 12 + 34/60 + 30/3600
                        // = 12.575.
                        timelist.add(Double.parseDouble(p.getTime().substring(11, 13)) + Double.parseDouble(p.getTime().substring(14, 16)) / 60 + Double.parseDouble(p.getTime().substring(17, 19)) / 3600);
                        pascalist.add(p.getPasca());
                    }
                }
                max = MaxMinAvgUtil.max(pascalist);
                min = MaxMinAvgUtil.min(pascalist);
                mLineChart = new MyLineChart(getContext());
                mLineChart.setXYMultipleSeriesDataset("");
                mLineChart.setXYMultipleSeriesRenderer(0, min * 0.8, 24, max * 1.2, 12, 10);
                mView = mLineChart.getGraphicalView();
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRlLineChart.addView(mView, layoutParams);
                if(SimpleData.isChinese){
                    mTvPeriod.setText(getString(R.string.text_day_cn));
                }else{
                    mTvPeriod.setText(getString(R.string.text_day_en));
                }
                mTvTimeTo.setText(time.getDayFrom(db_time));
                mTvTimeFrom.setText(time.getDayTo(db_time));
                break;
            case 2:
                // The first 17 characters keep the date through "mm:", so the query starts at
                // second 00 of the current minute, and the x value is the second alone (30 for
                // "12:34:30").
                pascas = DBManager.getInstance(getContext()).getPascas(db_time.substring(0, 17) + "00", db_time);
                for (Pasca p : pascas) {
                    if (p.getPasca() < Double.MAX_VALUE) {
                        timelist.add(Double.parseDouble(p.getTime().substring(17, 19)));
                        pascalist.add(p.getPasca());
                    }
                }
                max = MaxMinAvgUtil.max(pascalist);
                min = MaxMinAvgUtil.min(pascalist);
                mLineChart = new MyLineChart(getContext());
                mLineChart.setXYMultipleSeriesDataset("");
                mLineChart.setXYMultipleSeriesRenderer(0, min * 0.8, 60, max * 1.2, 10, 10);
                mView = mLineChart.getGraphicalView();
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRlLineChart.addView(mView, layoutParams);
                if(SimpleData.isChinese){
                    mTvPeriod.setText(getString(R.string.text_minute_cn));
                }else{
                    mTvPeriod.setText(getString(R.string.text_minute_en));
                }
                mTvTimeTo.setText(time.getMinuteFrom(db_time));
                mTvTimeFrom.setText(time.getMinuteTo(db_time));
                break;
        }
        // With no valid points, the max/min/avg labels keep their previous text and the new chart
        // receives no data.
        if (pascalist.size() == 0) return;
        mTvMax.setText(MaxMinAvgUtil.max(pascalist) + "hPa");
        mTvMin.setText(MaxMinAvgUtil.min(pascalist) + "hPa");
        mTvAvg.setText(MaxMinAvgUtil.avg(pascalist, 1) + "hPa");
        mLineChart.updateChart(timelist, pascalist);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_limit:
                // SimpleData.limit is set before the KeyWindow is built: 0 when editing the upper
                // limit, 1 when editing the lower one.
                SimpleData.limit = 0;
                window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
                    @Override
                    public void setData(String data) {
                        mTvTopLimit.setText(data + "hPa");
                        // Double.parseDouble throws NumberFormatException on text that is not a
                        // number, after the label has already been updated.
                        LimitPreference.setUpper_pasca(Double.parseDouble(data));
                    }
                });
                window.show();
                break;
            case R.id.rl_down_limit:
                SimpleData.limit = 1;
                window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
                    @Override
                    public void setData(String data) {
                        mTvDownLimit.setText(data + "hPa");
                        LimitPreference.setLower_pasca(Double.parseDouble(data));
                    }
                });
                window.show();
                break;
            case R.id.tv_period:
                // Redraws right away for the new period, but only if a timestamp has already been
                // received.
                period_mark++;
                period_mark %= PERIOD_ROUND;
                updateChart();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver registered in onViewCreated and releases the SoundPool, so both
        // are created again when the view is rebuilt.
        getContext().unregisterReceiver(main_data_receiver);
        soundPool.release();
        super.onDestroyView();
    }
}

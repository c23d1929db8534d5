/*
 * Shows a live reading taken from "hws-3000" broadcasts, raises a sound and icon alarm when the
 * reading leaves the stored limits, and charts stored readings for the current minute, hour or
 * day. onCreateView binds the views, and onViewCreated then styles them, loads the alarm sound,
 * registers the receiver and draws an empty chart. Each broadcast updates the reading, stores its
 * timestamp in db_time and calls updateChart. updateChart queries the database from the start of
 * the chosen period up to db_time, rebuilds the chart and refreshes the max, min and average
 * labels. Tapping the period label cycles the period, and onDestroyView undoes the registration
 * and frees the sound pool.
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
import com.zaldalio.hws3000en.commons.ActivityUtils;
import com.zaldalio.hws3000en.components.KeyWindow;
import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.detailshow.charts.MyLineChart;
import com.zaldalio.hws3000en.model.AlarmPreference;
import com.zaldalio.hws3000en.model.Cdp;
import com.zaldalio.hws3000en.model.LimitPreference;
import com.zaldalio.hws3000en.model.MaxMinAvgUtil;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.model.hws1000;

import java.io.File;
import java.util.ArrayList;

import org.achartengine.GraphicalView;

public class CdpFragment extends Fragment {
    @BindView(R.id.iv_type)
    ImageView mIvType;
    @BindView(R.id.rl_line_chart)
    RelativeLayout mRlLineChart;
    @BindView(R.id.tv_time_from)
    TextView mTvTimeFrom;
    @BindView(R.id.tv_time_to)
    TextView mTvTimeTo;
    @BindView(R.id.tv_period)
    TextView mTvPeriod;
    @BindView(R.id.tv_max)
    TextView mTvMax;
    @BindView(R.id.tv_min)
    TextView mTvMin;
    @BindView(R.id.tv_avg)
    TextView mTvAvg;
    @BindView(R.id.tv_reset)
    TextView mTvReset;
    @BindView(R.id.tv_title_cdp)
    TextView mTvTitleCdp;
    @BindView(R.id.tv_upper)
    TextView mTvUpper;
    @BindView(R.id.tv_lower)
    TextView mTvLower;
    @BindView(R.id.tv_danwei)
    TextView mTvDanwei;
    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.tv_top_limit)
    TextView mTvTopLimit;
    @BindView(R.id.rl_top_limit)
    RelativeLayout mRlTopLimit;
    @BindView(R.id.tv_down_limit)
    TextView mTvDownLimit;
    @BindView(R.id.rl_down_limit)
    RelativeLayout mRlDownLimit;
    /**
     * Suffix added to the limit labels and to the max, min and average labels; the live reading is
     * shown without it.
     */
    private static final String unit = "\u2103";
    /**
     * Created in onViewCreated and released in onDestroyView, so it lives only as long as the
     * view; the receiver plays the alarm from it.
     */
    private SoundPool soundPool;
    private KeyWindow window;
    //图表
    private GraphicalView mView;
    /**
     * mView is always the chart view currently inside mRlLineChart, because updateChart removes
     * exactly this view before adding a new one, so mView and mLineChart must be replaced
     * together.
     */
    private MyLineChart mLineChart;
    private ActivityUtils mActivityUtils;
    /**
     * Number of chart periods; period_mark cycles from 0 to PERIOD_ROUND - 1.
     */
    private static final int PERIOD_ROUND = 3;
    private int period_mark = 2;    //0 1h;1 1d;2 1min
    /**
     * Timestamp from the latest broadcast, used as the end of every query window; it stays null
     * until the first broadcast, and while null updateChart does nothing.
     */
    private String db_time;
    private ArrayList<Cdp> cdps = new ArrayList<>();
    /**
     * Parallel lists: entry i of timelist is the x position of entry i of cdplist, and both leave
     * out sentinel readings.
     */
    private ArrayList<Double> timelist = new ArrayList<>();
    private ArrayList<Double> cdplist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cdp, container, false);
        // Fills every @BindView field and hooks the @OnClick handler; all view access below
        // depends on this running first.
        ButterKnife.bind(this, view);
        mActivityUtils = new ActivityUtils(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Up to 10 streams on the system stream; the receiver plays sound ID 1, so this load must
        // stay the first one into the pool.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(getContext(), R.raw.voice, 1);
        initText();
        mTvTopLimit.setText(LimitPreference.getUpper_cdp() + unit);
        mTvDownLimit.setText(LimitPreference.getLower_cdp() + unit);
        // Registered here and unregistered in onDestroyView with the same context; each register
        // needs exactly one matching unregister.
        IntentFilter intentFilter = new IntentFilter("hws-3000");
        getContext().registerReceiver(main_data_receiver, intentFilter);
        // The placeholder chart is drawn once here, and updateChart later swaps in a new chart
        // view.
        initChart();
    }

    private void initText() {
        // true selects the day backgrounds and false the night ones, for both limit buttons and
        // for the reset and period labels.
        if (ThemePreference.getTheme()) {	// 白天模式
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
        //多语言setting
        if (SimpleData.isChinese) {
            mTvTitleCdp.setText(R.string.text_cdp_cn);
            mTvUpper.setText(R.string.text_upper_cn);
            mTvLower.setText(R.string.text_lower_cn);
            mTvPeriod.setText(R.string.text_minute_cn);
            mTvReset.setText(R.string.text_reset_cn);
        } else {
            mTvTitleCdp.setText(R.string.text_cdp_en);
            // The English limit captions drop to 12 sp, while the Chinese ones keep the layout
            // size.
            mTvUpper.setTextSize(12);
            mTvLower.setTextSize(12);
            mTvUpper.setText(R.string.text_upper_en);
            mTvLower.setText(R.string.text_lower_en);
            mTvPeriod.setText(R.string.text_minute_en);
            mTvReset.setText(R.string.text_reset_en);
        }
        //导入字体
        String fontPath = "fonts" + File.separator + "led.ttf";
        // Only the live reading uses this font, and createFromAsset throws if the asset is
        // missing.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        mTvData.setTypeface(typeface);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    private void initChart() {
        // The first four renderer arguments act as x minimum, y minimum, x maximum and y maximum,
        // as the period cases in updateChart show, so before any data the y axis spans -40 to 70.
        mLineChart = new MyLineChart(getContext());
        mLineChart.setXYMultipleSeriesDataset("");
        mLineChart.setXYMultipleSeriesRenderer(0, -40, 60, 70, 10, 10);
        mView = mLineChart.getGraphicalView();
        mRlLineChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    private void updateChart() {
        // Without a broadcast there is no end time for the query, so nothing is redrawn.
        if (db_time == null) return;
        double max, min;
        // The old view is taken out and each case builds a new chart, so the axes can follow the
        // new data range.
        mRlLineChart.removeView(mView);
        mLineChart.clear();
        cdps.clear();
        timelist.clear();
        cdplist.clear();
        switch (period_mark) {
            case 0://一个小时的温度
                // The query starts at the top of the hour: characters 0 to 13 are kept and "00:00"
                // zeroes minute and second. A reading whose characters 11 to 18 read 13:25:30
                // plots at x = 25 + 30/60 = 25.5 on a 0 to 60 axis.
                cdps = DBManager.getInstance(getContext()).getCdp(db_time.substring(0, 14) + "00:00", db_time);
                for (Cdp cdp : cdps) {
                    // Double.MAX_VALUE marks a frame with no reading and is left off the chart and
                    // the statistics.
                    if (cdp.getCdp() < Double.MAX_VALUE) {
                        timelist.add(Double.parseDouble(cdp.getTime().substring(14, 16)) + Double.parseDouble(cdp.getTime().substring(17, 19)) / 60);
                        cdplist.add(cdp.getCdp());
                    }
                }
                max = MaxMinAvgUtil.max(cdplist);
                min = MaxMinAvgUtil.min(cdplist);
                mLineChart = new MyLineChart(getContext());
                mLineChart.setXYMultipleSeriesDataset("");
                // Y range pads the data by 20%, e.g. min 20 and max 30 give an axis from 16 to 36,
                // and min -10 and max -5 one from -12 to -4.
                mLineChart.setXYMultipleSeriesRenderer(0, MaxMinAvgUtil.padBelow(min), 60, MaxMinAvgUtil.padAbove(max), 20, 10);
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
            case 1://一天的温度
                // The query starts at midnight of the same day and x counts hours, so 13:25:30
                // plots at 13 + 25/60 + 30/3600 = 13.425 on a 0 to 24 axis.
                cdps = DBManager.getInstance(getContext()).getCdp(db_time.substring(0, 11) + "00:00:00", db_time);
                for (Cdp cdp : cdps) {
                    if (cdp.getCdp() < Double.MAX_VALUE) {
                        timelist.add(Double.parseDouble(cdp.getTime().substring(11, 13)) + Double.parseDouble(cdp.getTime().substring(14, 16)) / 60 + Double.parseDouble(cdp.getTime().substring(17, 19)) / 3600);
                        cdplist.add(cdp.getCdp());
                    }
                }
                max = MaxMinAvgUtil.max(cdplist);
                min = MaxMinAvgUtil.min(cdplist);
                mLineChart = new MyLineChart(getContext());
                mLineChart.setXYMultipleSeriesDataset("");
                mLineChart.setXYMultipleSeriesRenderer(0, MaxMinAvgUtil.padBelow(min), 24, MaxMinAvgUtil.padAbove(max), 12, 10);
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
            case 2://一分钟的温度
                // The query starts at second 00 of the current minute and x is just the second, so
                // 13:25:30 plots at 30 on a 0 to 60 axis.
                cdps = DBManager.getInstance(getContext()).getCdp(db_time.substring(0, 17) + "00", db_time);
                for (Cdp cdp : cdps) {
                    if (cdp.getCdp() < Double.MAX_VALUE) {
                        timelist.add(Double.parseDouble(cdp.getTime().substring(17, 19)));
                        cdplist.add(cdp.getCdp());
                    }
                }

                max = MaxMinAvgUtil.max(cdplist);
                min = MaxMinAvgUtil.min(cdplist);
                mLineChart = new MyLineChart(getContext());
                mLineChart.setXYMultipleSeriesDataset("");
                mLineChart.setXYMultipleSeriesRenderer(0, MaxMinAvgUtil.padBelow(min), 60, MaxMinAvgUtil.padAbove(max), 10, 10);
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
        // With no valid readings the max, min and average labels keep their previous text and the
        // new chart stays empty.
        if (cdplist.size() == 0) return;
        mTvMax.setText(MaxMinAvgUtil.max(cdplist) + unit);
        mTvMin.setText(MaxMinAvgUtil.min(cdplist) + unit);
        mTvAvg.setText(MaxMinAvgUtil.avg(cdplist, 1) + unit);
        // The series data go in last, after the new view is already in the layout.
        mLineChart.updateChart(timelist, cdplist);
    }

    @OnClick({R.id.rl_down_limit, R.id.rl_top_limit, R.id.tv_period, R.id.tv_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_down_limit:
                // SimpleData.limit is set before the window is built: 1 goes with the lower limit
                // and 0 with the upper.
                SimpleData.limit = 1;
                window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
                    @Override
                    public void setData(String data) {
                        mTvDownLimit.setText(data + unit);
                        // The saved lower limit is what the receiver compares each later reading
                        // against.
                        LimitPreference.setLower_cdp(Double.parseDouble(data));
                    }
                });
                window.show();
                break;
            case R.id.rl_top_limit:
                SimpleData.limit = 0;
                window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
                    @Override
                    public void setData(String data) {
                        mTvTopLimit.setText(data + unit);
                        LimitPreference.setUpper_cdp(Double.parseDouble(data));
                    }
                });
                window.show();
                break;
            case R.id.tv_period:
                // Pre-increment then modulo: 2 becomes 0, 0 becomes 1 and 1 becomes 2, so taps go
                // minute, hour, day, minute.
                period_mark = ++period_mark % PERIOD_ROUND;
                // Redraws at once instead of waiting for the next broadcast, but before the first
                // broadcast it does nothing.
                updateChart();
                break;
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and can touch the views
     * directly.
     */
    private BroadcastReceiver main_data_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getExtras().getString("xhsjk");
            if (msg == null) return; // updateDb can broadcast before the first frame
            double data;
            // A message that starts with "$" carries no reading and becomes the Double.MAX_VALUE
            // sentinel.
            if (msg.startsWith("$")) {
                data = Double.MAX_VALUE;
            } else {
                data = hws1000.getCdp(msg);
            }
            if (data < Double.MAX_VALUE) {
                mTvData.setText(data + "");
                // Both bounds are exclusive: with limits 10 and 30, a reading of 30 keeps the
                // normal icon and 30.1 raises the alarm.
                if (data > LimitPreference.getUpper_cdp() || data < LimitPreference.getLower_cdp()) {
                    if (AlarmPreference.getVoiceOrder()) {//判断是否需要语音报警
                        // SoundPool volumes run from 0.0 to 1.0 and the volume seek bar from 0 to
                        // 100, so a stored volume of 70 plays at 0.7 on both channels, with no loop
                        // at normal rate.
                        soundPool.play(
                                1,
                                AlarmPreference.getVolume() / 100f,
                                AlarmPreference.getVolume() / 100f,
                                0,
                                0,
                                1.0f);
                    }
                    // With icon change turned off, the normal icon stays even while the reading is
                    // out of range.
                    if (AlarmPreference.getImgChangeOrder()) {//判断是否需要图标改变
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
            // The timestamp is taken even for sentinel frames, so the chart still refreshes on
            // them.
            db_time = intent.getExtras().getString("dbtime");
            updateChart();
        }
    };

    @Override
    public void onDestroyView() {
        // Unregistering first means no later broadcast can reach soundPool.play once the pool is
        // released.
        getContext().unregisterReceiver(main_data_receiver);
        soundPool.release();
        super.onDestroyView();
    }
}

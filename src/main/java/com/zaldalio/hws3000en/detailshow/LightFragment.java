/*
 * Shows the live light reading in lux and a bar chart of readings for one of three time windows.
 * Each "hws-3000" broadcast carries a raw frame under "xhsjk" and a timestamp under "dbtime". The
 * receiver parses the frame, updates the number and icon, and plays an alarm sound when the
 * reading leaves the stored limits. It then keeps the timestamp and has updateChart rebuild the
 * chart from the database. Views must be bound in onCreateView before onViewCreated styles them,
 * builds the sound pool, registers the receiver and adds a first chart, while the limit boxes open
 * a keypad that saves new limits and the period box cycles the chart window.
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
import com.zaldalio.hws3000en.detailshow.charts.MyBarChart;
import com.zaldalio.hws3000en.model.AlarmPreference;
import com.zaldalio.hws3000en.model.Light;
import com.zaldalio.hws3000en.model.LimitPreference;
import com.zaldalio.hws3000en.model.MaxMinAvgUtil;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.model.hws1000;

import java.io.File;
import java.util.ArrayList;

public class LightFragment
        extends Fragment {

    /**
     * Filled by LightFragment_ViewBinding during ButterKnife.bind and set back to null when it
     * unbinds, so these fields are only usable between those two calls.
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
    TextView mTvReset;
    RelativeLayout    mRlBarChart;
    TextView          mTvMax;
    TextView          mTvMin;
    TextView mTvAvg;
    TextView mTvTitleLight;
    TextView mTvUpper;
    TextView mTvLower;
    TextView mTvDanwei;

    /**
     * Both fields are replaced on every chart rebuild, and mView is always the view of the current
     * mBarchart, so updateChart can remove it from mRlBarChart before adding the next one.
     */
    private MyBarChart mBarchart;
    private View       mView;
    /**
     * Chart window: 0 is the current hour, 1 the current day and 2 the current minute. It starts
     * at 2, which matches the minute label set in initText.
     */
    private int period_mark = 2;
    private KeyWindow     window;
    private SoundPool     soundPool;
    /**
     * Rebuilt by every updateChart: lights holds the rows read from the database, and timelist and
     * lightlist hold the x position and lux value of each valid row at the same index.
     */
    private ArrayList<Light> lights   = new ArrayList<>();      //statistic data
    private ArrayList<Double> timelist = new ArrayList<>();
    private ArrayList<Double> lightlist   = new ArrayList<>();
    /**
     * Timestamp of the latest broadcast; it stays null until the first one arrives, and
     * updateChart returns at once while it is null.
     */
    private String db_time;

    /**
     * Number of chart windows that period_mark cycles through.
     */
    private static int PERIOD_ROUND = 3;

    private BroadcastReceiver main_data_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String xhsjk=intent.getExtras().getString("xhsjk");
            if (xhsjk == null) return; // updateDb can broadcast before the first frame

            // Double.MAX_VALUE marks an unusable reading: it is shown as "---" here, and
            // updateChart skips stored rows that hold it.
            double light;
            if(xhsjk.startsWith("$"))
                light= Double.MAX_VALUE;//if the data is wrong,set light is MAX
            else
                light= hws1000.getLight(xhsjk);

            if (light < Double.MAX_VALUE) {
                mTvData.setText(light + "");

                // The alarm fires only when the reading is strictly outside the stored limits, so
                // a reading equal to a limit counts as normal. Sample id 1 is the first sound
                // loaded into the pool, and the volume is stored as a percentage, so a volume of
                // 80 plays at 0.8 on both channels.
                if (light > LimitPreference.getUpper_light() || light < LimitPreference.getLower_light()) {
                    if (AlarmPreference.getVoiceOrder())
                        soundPool.play(1, AlarmPreference.getVolume() / 100f, AlarmPreference.getVolume() / 100f, 0, 0, 1);
                    // With image change turned off, the icon stays normal even during an alarm.
                    if (AlarmPreference.getImgChangeOrder())
                        mIvType.setImageResource(R.drawable.light_big_red);
                    else
                        mIvType.setImageResource(R.drawable.light_big);
                } else
                    mIvType.setImageResource(R.drawable.light_big);
            } else{
                mTvData.setText("---" );
            }

            // Read after the display update, so the chart always uses this broadcast's timestamp.
            // A broadcast without "dbtime" leaves db_time null, and the chart is left as it was.
            db_time = intent.getExtras().getString("dbtime");
            updateChart();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_light, container,
                false);
        // Runs LightFragment_ViewBinding, which fills every view field and wires the clickable
        // boxes to onClick; all code after this depends on those fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initText();
        // Up to 10 sounds can play at once on the system audio stream. Loading is asynchronous, so
        // an alarm that arrives before loading ends may play nothing.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(getContext(), R.raw.voice, 1);

        // Each label shows the stored limit with a Lux suffix, for example 500.0Lux for a limit of
        // 500.
        mTvTopLimit.setText(LimitPreference.getUpper_light()+"Lux");
        mTvDownLimit.setText(LimitPreference.getLower_light()+ "Lux");

        //实例化IntentFilter对象
        IntentFilter filter = new IntentFilter();
        filter.addAction("hws-3000");
        // The receiver is registered for "hws-3000" broadcasts and unregistered in onDestroyView.
        getContext().registerReceiver(main_data_receiver,filter);

        // Adds a placeholder chart, so mRlBarChart already holds a view when updateChart first
        // removes and replaces it.
        initChart();
    }

    /**
     * Chooses day or night backgrounds for the four touchable boxes from ThemePreference, sets the
     * labels in Chinese or English from SimpleData.isChinese, and gives the reading the LED font.
     */
    private void initText() {
        if (ThemePreference.getTheme()) { // 白天
            mRlTopLimit.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.selector_limit_bg_day));
            mRlDownLimit.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.selector_limit_bg_day));
            mTvReset.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.selector_limit_bg_day));
            mTvPeriod.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.selector_limit_bg_day));
        } else {// 夜晚
            mRlTopLimit.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.selector_limit_bg_nigth));
            mRlDownLimit.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.selector_limit_bg_nigth));
            mTvReset.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.selector_limit_bg_nigth));
            mTvPeriod.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.selector_limit_bg_nigth));
        }
        if (SimpleData.isChinese) {
            mTvTitleLight.setText(R.string.text_light_cn);
            mTvUpper.setText(R.string.text_upper_cn);
            mTvLower.setText(R.string.text_lower_cn);
            mTvPeriod.setText(R.string.text_minute_cn);
            mTvReset.setText(R.string.text_reset_cn);
        }
        else{
            mTvTitleLight.setText(R.string.text_light_en);
            // Only the English branch shrinks the limit captions to size 12; the Chinese branch
            // keeps the size set in the layout.
            mTvUpper.setTextSize(12);
            mTvLower.setTextSize(12);
            mTvUpper.setText(R.string.text_upper_en);
            mTvLower.setText(R.string.text_lower_en);
            mTvPeriod.setText(R.string.text_minute_en);
            mTvReset.setText(R.string.text_reset_en);
        }

        //获取字体文件
        String ttf = "fonts" + File.separator + "led.ttf";
        // Loaded from assets/fonts/led.ttf; createFromAsset throws if that file is missing.
        Typeface typeFace =Typeface.createFromAsset(getContext().getAssets(),ttf);
        //使用字体
        mTvData.setTypeface(typeFace);

    }

    /**
     * Placeholder shown until the first broadcast, with an empty dataset and fixed bounds of 0 to
     * 60 and 0 to 150000 rather than bounds taken from data.
     */
    private void initChart() {
            mBarchart = new MyBarChart(getContext());
            mBarchart.setXYMultipleSeriesDataset("");
            mBarchart.setXYMultipleSeriesRenderer(0.0, 0.0, 60.0, 150000.0, 10, 10,50f);
            mView = mBarchart.getGraphicalView();
            RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams .MATCH_PARENT,  RelativeLayout.LayoutParams.MATCH_PARENT);
            mRlBarChart.addView(mView, Params);
    }

    /**
     * Rebuilds the chart for the window in period_mark, ending at db_time. The timestamp is read
     * by position: characters 11-12, 14-15 and 17-18 hold the hour, minute and second. Cutting it
     * at 14, 11 or 17 and appending zeros gives the start of the hour, day or minute as the
     * query's lower bound.
     */
    private void updateChart(){
        if (db_time == null) {
            return;
        }
            // The old view is removed before the lists are cleared, because each branch below adds
            // a new chart view of its own.
            mRlBarChart.removeView(mView);
            mBarchart.clear();
            lights.clear();
            timelist.clear();
            lightlist.clear();
            switch (period_mark) {
                case 0:
                    lights = DBManager.getInstance(getContext()).getLight(db_time.substring(0, 14) + "00:00", db_time);
                    for (Light l : lights){
                        if (l.getLight() < Double.MAX_VALUE) {
                            // Hour window: x is the minutes into the hour, with seconds as a
                            // fraction, so 30 min 45 s gives 30 + 45/60 = 30.75 on a 0 to 60 axis.
                            timelist.add( Double.parseDouble(l.getTime().substring(14, 16)) +  Double.parseDouble(l.getTime().substring(17, 19))/60 );
                            lightlist.add(l.getLight());
                        }
                    }
                    final double max = MaxMinAvgUtil.max(lightlist);
                    final double min = MaxMinAvgUtil.min(lightlist);
                    mBarchart = new MyBarChart(getContext());
                    mBarchart.setXYMultipleSeriesDataset("");
                    // The value axis is padded to 80% of the smallest and 120% of the largest
                    // reading, so readings from 100 to 500 give a range of 80 to 600.
                    mBarchart.setXYMultipleSeriesRenderer(0.0, min * 0.8, 60.0, max * 1.2, 20, 10, 2f);
                    mView = mBarchart.getGraphicalView();
                    mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    if (SimpleData.isChinese) {
                        mTvPeriod.setText(getString(R.string.text_hour_cn));
                    } else {
                        mTvPeriod.setText(getString(R.string.text_hour_en));
                    }
                    mTvTimeTo.setText(new TimeFromTo().getHourFrom(db_time));
                    mTvTimeFrom.setText(new TimeFromTo().getHourTo(db_time));
                    break;
                case 1:
                    lights = DBManager.getInstance(getContext()).getLight(db_time.substring(0, 11) + "00:00:00", db_time);
                    for (Light l : lights){
                        if (l.getLight() < Double.MAX_VALUE) {
                            // Day window: x is the hours into the day, so 13:30:00 gives 13 +
                            // 30/60 + 0/3600 = 13.5 on a 0 to 24 axis.
                            timelist.add( Double.parseDouble(l.getTime().substring(11, 13)) + Double.parseDouble(l.getTime().substring(14, 16))/60 + Double.parseDouble(l.getTime().substring(17, 19))/3600);
                            lightlist.add(l.getLight());
                        }
                    }
                    final double max1 = MaxMinAvgUtil.max(lightlist);
                    final double min1 = MaxMinAvgUtil.min(lightlist);
                    mBarchart = new MyBarChart(getContext());
                    mBarchart.setXYMultipleSeriesDataset("");
                    mBarchart.setXYMultipleSeriesRenderer(0.0, min1 * 0.8, 24.0, max1 * 1.2, 12, 10, 0.1f);
                    mView = mBarchart.getGraphicalView();
                    mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    if (SimpleData.isChinese) {
                        mTvPeriod.setText(getString(R.string.text_day_cn));
                    } else {
                        mTvPeriod.setText(getString(R.string.text_day_en));
                    }
                    mTvTimeTo.setText(new TimeFromTo().getDayFrom(db_time));
                    mTvTimeFrom.setText(new TimeFromTo().getDayTo(db_time));
                    break;
                case 2:
                     lights = DBManager.getInstance(getContext()).getLight(db_time.substring(0, 17) + "00", db_time);
                    for (Light l : lights){
                        if (l.getLight() < Double.MAX_VALUE) {
                            // Minute window: x is just the second, from 0 to 59, on a 0 to 60
                            // axis.
                            timelist.add( Double.parseDouble(l.getTime().substring(17, 19)) );
                            lightlist.add(l.getLight());
                        }
                    }
                    final double max2 = MaxMinAvgUtil.max(lightlist);
                    final double min2 = MaxMinAvgUtil.min(lightlist);
                    mBarchart = new MyBarChart(getContext());
                    mBarchart.setXYMultipleSeriesDataset("");
                    mBarchart.setXYMultipleSeriesRenderer(0.0, min2 * 0.8, 60.0, max2 * 1.2, 12, 10, 50f);
                    mView = mBarchart.getGraphicalView();
                    mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    if (SimpleData.isChinese) {
                        mTvPeriod.setText(getString(R.string.text_minute_cn));
                    } else {
                        mTvPeriod.setText(getString(R.string.text_minute_en));
                    }
                    mTvTimeTo.setText(new TimeFromTo().getMinuteFrom(db_time));
                    mTvTimeFrom.setText(new TimeFromTo().getMinuteTo(db_time));
                    break;
            }

        // With no valid rows, the new chart stays empty and the max, min and average labels keep
        // their previous text.
        if(lightlist.size()==0) return;

            mTvMax.setText(MaxMinAvgUtil.max(lightlist) + "Lux");
            mTvMin.setText(MaxMinAvgUtil.min(lightlist) + "Lux");
            mTvAvg.setText(MaxMinAvgUtil.avg(lightlist,1) + "Lux");

            // timelist and lightlist line up index by index, because both are appended only for
            // valid rows.
            mBarchart.updateChart(timelist,lightlist);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Receives the clicks that LightFragment_ViewBinding forwards from the clickable boxes.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_limit:
                // SimpleData.limit is set to 0 for the upper limit, or 1 for the lower, before the
                // keypad opens. The listener then shows and saves the typed value, and text that
                // is not a number makes Double.parseDouble throw NumberFormatException.
                SimpleData.limit = 0;
                window= new KeyWindow(getActivity(), new KeyWindow.Listener() {
                    @Override
                    public void setData(String num) {
                        mTvTopLimit.setText(num + "Lux");
                        LimitPreference.setUpper_light(Double.parseDouble(num));
                    }
                });
                window.show();
                break;

            case R.id.rl_down_limit:
                SimpleData.limit= 1;
                window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
                    @Override
                    public void setData(String num) {
                        mTvDownLimit.setText(num + "Lux");
                        LimitPreference.setLower_light(Double.parseDouble(num));
                    }
                });
                window.show();
                break;
            case R.id.tv_period:
                // Cycles 2 to 0 to 1 to 2, that is minute, hour, day, then redraws at once from
                // the last timestamp without waiting for a broadcast.
                period_mark++;
                period_mark = period_mark % PERIOD_ROUND;
                updateChart();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration and sound pool set up in onViewCreated, so a later onViewCreated
        // can set both up again without duplicates.
        getContext().unregisterReceiver(main_data_receiver);
        soundPool.release();
        super.onDestroyView();
    }
}

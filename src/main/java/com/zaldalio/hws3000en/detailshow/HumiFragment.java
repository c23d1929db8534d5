/*
 * Shows live humidity: the current reading, an alarm against stored upper and lower limits, and a
 * line chart with max, min and average over the current minute, hour or day. Broadcasts with
 * action "hws-3000" carry each frame and a database timestamp. The receiver updates the reading
 * and alarm, saves the timestamp in db_time, then calls updateChart. updateChart queries DBManager
 * from the start of the selected period up to db_time and rebuilds the chart. onClick edits limits
 * through KeyWindow or cycles the period. The receiver and sound pool are created in onViewCreated
 * and released in onDestroyView, so both last only as long as the view.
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
import com.zaldalio.hws3000en.model.Humi;
import com.zaldalio.hws3000en.model.LimitPreference;
import com.zaldalio.hws3000en.model.MaxMinAvgUtil;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.model.hws1000;

import java.io.File;
import java.util.ArrayList;

import org.achartengine.GraphicalView;

public class HumiFragment extends Fragment {

    /**
     * Filled by HumiFragment_ViewBinding when onCreateView calls ButterKnife.bind; they are
     * package-private so the binding can assign them.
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
    TextView mTvTitleHumi;
    TextView mTvUpper;
    TextView mTvLower;
    TextView mTvDanwei;

    /**
     * Replaced by a fresh instance on each updateChart. mView is set to the GraphicalView of the
     * current chart each time, so removeView can find the old view.
     */
    private MyLineChart mLineChart;
    private GraphicalView mView;

    /**
     * Selected period: 0 is the current hour, 1 the current day, 2 the current minute. It starts
     * at 2, matching the minute label set in initText.
     */
    private int period_mark = 2;
    /**
     * Number of periods that period_mark cycles through; onClick advances it modulo this value.
     */
    private static int PERIOD_ROUND = 3;

    /**
     * Scratch lists rebuilt by updateChart. timelist and humilist stay index-aligned, holding one
     * x and one y for each usable row.
     */
    private ArrayList<Humi> humis = new ArrayList<Humi>();
    private ArrayList<Double> timelist = new ArrayList<Double>();
    private ArrayList<Double> humilist = new ArrayList<Double>();
    private KeyWindow window;
    private SoundPool soundPool;
    /**
     * Timestamp from the latest broadcast; it is null until the first one arrives, which keeps
     * updateChart from querying.
     */
    private String db_time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_humi, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //get the text according the appropriate language
        initText();

        //init sound pool
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // Only one sample is loaded into this pool, which allows up to 10 streams on the system
        // audio stream; the receiver plays the sample by id 1.
        soundPool.load(getContext(), R.raw.voice, 1);

        //set limit value
        mTvTopLimit.setText(LimitPreference.getUpper_humi() + "g/m³");
        mTvDownLimit.setText(LimitPreference.getLower_humi() + "g/m³");

        //register broadcast receiver (to get the real time data)
        IntentFilter filter = new IntentFilter("hws-3000");
        // Live readings and chart refreshes arrive only while this registration lasts. It is
        // paired with the unregister in onDestroyView.
        getContext().registerReceiver(main_data_receiver,filter);

        //init chart
        initChart();
    }

    private void initText() {

        // true selects the day selectors and false the night ones, for all four tappable views.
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

        // The English branch also shrinks the upper and lower captions to 12 sp.
        if (SimpleData.isChinese) {
            mTvTitleHumi.setText(R.string.text_humi_cn);
            mTvUpper.setText(R.string.text_upper_cn);
            mTvLower.setText(R.string.text_lower_cn);
            mTvPeriod.setText(R.string.text_minute_cn);
            mTvReset.setText(R.string.text_reset_cn);
        }else {
            mTvTitleHumi.setText(R.string.text_humi_en);
            mTvUpper.setTextSize(12);
            mTvLower.setTextSize(12);
            mTvUpper.setText(R.string.text_upper_en);
            mTvLower.setText(R.string.text_lower_en);
            mTvPeriod.setText(R.string.text_minute_en);
            mTvReset.setText(R.string.text_reset_en);
        }

        // The font is loaded from assets/fonts/led.ttf; only mTvData uses it.
        String path = "fonts"+File.separator+"led.ttf";
        Typeface mtypeface= Typeface.createFromAsset(getContext().getAssets(),path);
        mTvData.setTypeface(mtypeface);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Placeholder chart with fixed bounds, shown until the first broadcast lets updateChart
     * rebuild it.
     */
    private void initChart(){
        mLineChart = new MyLineChart(getContext());
        mLineChart.setXYMultipleSeriesDataset("");
        mLineChart.setXYMultipleSeriesRenderer(0,0,60,100,10, 10);
        mView = mLineChart.getGraphicalView();
        mRlLineChart.addView(mView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    private void updateChart(){

        // Without a broadcast timestamp there is no range to query. A period tap before the first
        // frame therefore only changes period_mark, and the label follows on the next update.
        if (db_time == null)
            return;

        // The old chart view is removed and each case builds a new MyLineChart, because the bounds
        // passed to it depend on the data just read.
        mRlLineChart.removeView(mView);
        mLineChart.clear();

        humis.clear();
        timelist.clear();
        humilist.clear();

        //get data from database
        switch (period_mark){
            case 0: //current hour

                humis = DBManager.getInstance(getContext()).getHumi(db_time.substring(0,14)+"00:00",db_time);
                for (Humi humi:humis){
                    // Rows holding Double.MAX_VALUE, the value the receiver uses for a frame
                    // without a reading, are skipped.
                    if (humi.getHumi()<Double.MAX_VALUE){
                        // x is minutes into the hour: minute 30, second 45 gives 30 + 45/60 =
                        // 30.75, inside the 0 to 60 span passed below.
                        timelist.add(Double.parseDouble(humi.getTime().substring(14,16))+Double.parseDouble(humi.getTime().substring(17,19))/60d);
                        humilist.add(humi.getHumi());
                    }
                }
                double maxHumi = MaxMinAvgUtil.max(humilist);
                double minHumi = MaxMinAvgUtil.min(humilist);
                mLineChart = new MyLineChart(getContext());
                mLineChart.setXYMultipleSeriesDataset("");
                // The second and fourth arguments pad the data by 20%: a min of 10 and a max of 20
                // give 8 and 24.
                mLineChart.setXYMultipleSeriesRenderer(0,minHumi*0.8,60,maxHumi*1.2,20, 5);
                mView = mLineChart.getGraphicalView();
                mRlLineChart.addView(mView, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

                if (SimpleData.isChinese) {
                    mTvPeriod.setText(getString(R.string.text_hour_cn));
                }else {
                    mTvPeriod.setText(getString(R.string.text_hour_en));
                }
                mTvTimeTo.setText(new TimeFromTo().getHourFrom(db_time));
                mTvTimeFrom.setText(new TimeFromTo().getHourTo(db_time));

                break;
            case 1: //current day

                humis = DBManager.getInstance(getContext()).getHumi(db_time.substring(0,11)+"00:00:00",db_time);
                for (Humi humi:humis){
                    if (humi.getHumi()<Double.MAX_VALUE){
                        // x is hours into the day: 13:30:36 gives 13 + 30/60 + 36/3600 = 13.51,
                        // inside the 0 to 24 span passed below.
                        timelist.add(Double.parseDouble(humi.getTime().substring(11,13))+Double.parseDouble(humi.getTime().substring(14,16))/60d
                                +Double.parseDouble(humi.getTime().substring(17,19))/3600d);
                        humilist.add(humi.getHumi());
                    }
                }
                maxHumi = MaxMinAvgUtil.max(humilist);
                minHumi = MaxMinAvgUtil.min(humilist);
                mLineChart = new MyLineChart(getContext());
                mLineChart.setXYMultipleSeriesDataset("");
                mLineChart.setXYMultipleSeriesRenderer(0,minHumi*0.8,24,maxHumi*1.2,12, 5);
                mView = mLineChart.getGraphicalView();
                mRlLineChart.addView(mView, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

                if (SimpleData.isChinese) {
                    mTvPeriod.setText(getString(R.string.text_day_cn));
                }else {
                    mTvPeriod.setText(getString(R.string.text_day_en));
                }
                mTvTimeTo.setText(new TimeFromTo().getDayFrom(db_time));
                mTvTimeFrom.setText(new TimeFromTo().getDayTo(db_time));

                break;
            case 2: //current minute

                humis = DBManager.getInstance(getContext()).getHumi(db_time.substring(0,17)+"00",db_time);
                for (Humi humi:humis){
                    if (humi.getHumi()<Double.MAX_VALUE){
                        // x is the second within the minute, from 0 to 59.
                        timelist.add(Double.parseDouble(humi.getTime().substring(17,19)));
                        humilist.add(humi.getHumi());
                    }
                }
                maxHumi = MaxMinAvgUtil.max(humilist);
                minHumi = MaxMinAvgUtil.min(humilist);
                mLineChart = new MyLineChart(getContext());
                mLineChart.setXYMultipleSeriesDataset("");
                mLineChart.setXYMultipleSeriesRenderer(0,minHumi*0.8,60,maxHumi*1.2,10, 5);
                mView = mLineChart.getGraphicalView();
                mRlLineChart.addView(mView, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

                if (SimpleData.isChinese) {
                    mTvPeriod.setText(getString(R.string.text_minute_cn));
                }else {
                    mTvPeriod.setText(getString(R.string.text_minute_en));
                }
                mTvTimeTo.setText(new TimeFromTo().getMinuteFrom(db_time));
                mTvTimeFrom.setText(new TimeFromTo().getMinuteTo(db_time));

                break;
        }

        // With no usable rows the new chart stays empty, and the max, min and avg labels keep
        // their previous text.
        if (humilist.size()==0)
            return;

        //update the max,min,avg value
        mTvMax.setText(MaxMinAvgUtil.max(humilist)+"g/m³");
        mTvMin.setText(MaxMinAvgUtil.min(humilist)+"g/m³");
        mTvAvg.setText(MaxMinAvgUtil.avg(humilist, 1)+"g/m³");

        //update chart
        mLineChart.updateChart(timelist,humilist);
    }

    /**
     * Called through the binding's debounced listeners with the tapped view.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_limit:
                // SimpleData.limit is shared state; it is set to 0 for the upper limit, or 1 for
                // the lower, before the key window opens.
                SimpleData.limit = 0;
                window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
                    @Override
                    public void setData(String num) {
                        mTvTopLimit.setText(num+"g/m³");
                        LimitPreference.setUpper_humi(Double.parseDouble(num));
                    }
                });
                window.show();
                break;
            case R.id.rl_down_limit:
                SimpleData.limit = 1;
                window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
                    @Override
                    public void setData(String num) {
                        mTvDownLimit.setText(num+"g/m³");
                        LimitPreference.setLower_humi(Double.parseDouble(num));
                    }
                });
                window.show();
                break;
            case R.id.tv_period:
                // Pre-increment then modulo 3 moves 2 to 0, 0 to 1 and 1 to 2, so taps cycle
                // minute, hour, day, minute.
                period_mark = ++period_mark % PERIOD_ROUND;
                updateChart();
                break;
            default:
                break;
        }
    }

    /**
     * Broadcast receiver for the real time data
     */
    private BroadcastReceiver main_data_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            double humi_value;

            // The frame text arrives in the "xhsjk" extra and is parsed by hws1000.getHumi.
            String msg = intent.getExtras().getString("xhsjk");
            if (msg == null) return; // updateDb can broadcast before the first frame

            // A frame starting with "$" is treated as having no reading and is shown as "---".
            if (msg.startsWith("$")){
                humi_value = Double.MAX_VALUE;
            }else {
                humi_value = hws1000.getHumi(msg);
            }

            if (humi_value < Double.MAX_VALUE) {
                mTvData.setText(humi_value + "");
                // The alarm fires only when the reading is strictly outside the limits, so a
                // reading equal to either limit counts as normal. The sound and the red icon each
                // depend on their own AlarmPreference switch.
                if (humi_value > LimitPreference.getUpper_humi() || humi_value < LimitPreference.getLower_humi()) {
                    if (AlarmPreference.getVoiceOrder()) {
                        // The loaded sample plays once, with no loop, at normal rate, using the
                        // stored volume (0..100) over 100 for both channels.
                        soundPool.play(1, AlarmPreference.getVolume() / 100f, AlarmPreference.getVolume() / 100f, 0, 0, 1.0f);
                    }

                    if (AlarmPreference.getImgChangeOrder()) {
                        mIvType.setImageResource(R.drawable.humi_big_red);
                    } else {
                        mIvType.setImageResource(R.drawable.humi_big);
                    }
                } else {
                    mIvType.setImageResource(R.drawable.humi_big);
                }
            }else {
                mTvData.setText("---");
            }

            // db_time is refreshed for "$" frames too, so the chart advances with each broadcast
            // that carries a message.
            db_time = intent.getExtras().getString("dbtime");
            updateChart();
        }
    };

    @Override
    public void onDestroyView() {
        // Undoes onViewCreated. Unregistering stops updateChart from running against views that
        // are going away, and the pool is released because a new one is built when the view is
        // recreated.
        getContext().unregisterReceiver(main_data_receiver);
        soundPool.release();
        super.onDestroyView();
    }
}

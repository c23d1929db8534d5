/*
 * Shows the latest heat reading from broadcast frames, raises sound and image alarms when it
 * leaves the stored limits, and charts stored readings for the current minute, hour or day. A
 * receiver registered in onViewCreated parses each "hws-3000" intent, updates the number and alarm
 * icon, records the frame's database timestamp and calls updateChart. updateChart queries
 * DBManager from the start of the chosen period up to that timestamp, then rebuilds the line chart
 * and the max, min and avg labels. Tapping the period label cycles period_mark and redraws, while
 * tapping a limit row opens a KeyWindow that saves a new bound.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.components.KeyWindow;
import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.detailshow.charts.MyLineChart;
import com.zaldalio.hws3000en.model.AlarmPreference;
import com.zaldalio.hws3000en.model.DataUtil;
import com.zaldalio.hws3000en.model.Heat;
import com.zaldalio.hws3000en.model.LimitPreference;
import com.zaldalio.hws3000en.model.MaxMinAvgUtil;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.model.hws1000;

import java.io.File;
import java.util.ArrayList;

import org.achartengine.GraphicalView;

public class HeatFragment extends Fragment {

  /**
   * Replaced by a fresh chart on each updateChart; mView is always the view of the chart currently
   * added to mRlLineChart, which removeView relies on.
   */
  private MyLineChart mLineChart;
  private GraphicalView mView;

  ImageView mIvType;
  TextView mTvPeriod;
  TextView mTvData;
  TextView mTvMax;
  TextView mTvMin;
  TextView mTvAvg;
  TextView mTvUpper;
  TextView mTvLower;
  TextView mTvTopLimit;
  TextView mTvDownLimit;

  TextView mTvTimeFrom;
  TextView mTvTimeTo;

  TextView mTvReset;
  TextView mTvTitleHeat;
  TextView mTvDanwei;
  RelativeLayout mRlLineChart;
  RelativeLayout mRlDownLimit;
  RelativeLayout mRlTopLimit;
  private KeyWindow window;
  /**
   * Number of chart periods that the period button cycles through.
   */
  private static int PERIOD_ROUND = 3;
  /**
   * 0 charts the current hour, 1 the current day and 2 the current minute; starting at 2 means the
   * first chart spans one minute.
   */
  private int period_mark = 2;

  /**
   * Rebuilt from the database on every updateChart; timelist and heatlist stay the same length,
   * pairing an x position in the period's unit with a reading.
   */
  private ArrayList<Heat> heats = new ArrayList<>();
  private ArrayList<Double> timelist = new ArrayList<>();
  private ArrayList<Double> heatlist = new ArrayList<>();

  /**
   * Timestamp of the last broadcast; it stays null until one arrives, and while it is null
   * updateChart does nothing.
   */
  private String db_time;

  private SoundPool soundPool;//声音池

  /**
   * hws-3000主接收器
   */
  private BroadcastReceiver main_data_receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Log.i("tag", "heat Broadcast Receiver start");

      double heat;
      String main_data = intent.getExtras().getString("xhsjk");
      if (main_data == null) return; // updateDb can broadcast before the first frame
      // A leading "$" selects the DataUtil parser; any other frame goes to the hws1000 parser.
      if (main_data.startsWith("$")) {
        heat = DataUtil.getHeat(main_data);
      } else {
        heat = hws1000.getHeat(main_data);
      }


      // Any result not below Double.MAX_VALUE, NaN included, counts as no reading: it shows ---
      // and skips the alarm check.
      if (heat < Double.MAX_VALUE) {
        mTvData.setText(heat + "");

        // Bounds are exclusive: with an upper limit of 80, a reading of 80 is normal and 80.1
        // alarms. Every broadcast that stays out of range alarms again.
        if ((heat > LimitPreference.getUpper_heat()) ||
            (heat < LimitPreference.getLower_heat())) {
          /*声音警告**/
          if (AlarmPreference.getVoiceOrder()) {
            // Sample id 1 is the only sound loaded into this pool, in onViewCreated. The stored
            // volume is a percentage, so 75 plays at 0.75 on both channels, once, at normal rate.
            soundPool.play(1, AlarmPreference.getVolume() / 100f, AlarmPreference.getVolume() / 100f, 0, 0, 1);
          }
          /*图片警告**/
          if (AlarmPreference.getImgChangeOrder()) {
            mIvType.setImageResource(R.drawable.heat_big_red);
          } else {
            // With image alerts turned off, the normal icon is shown even when the reading is out
            // of range.
            mIvType.setImageResource(R.drawable.heat_big);
          }

        } else {
          mIvType.setImageResource(R.drawable.heat_big);
        }
      } else {
        mTvData.setText("---");
      }

      // The timestamp is stored even when the reading was invalid, so the chart is redrawn after
      // every frame.
      db_time = intent.getExtras().getString("dbtime");
      updateChart();
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_heat, container, false);
    // Binds the @OnClick handler below to the period label and both limit rows.
    ButterKnife.bind(this, view);
    Log.i("tag", "now is create view");
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Created here and released in onDestroyView, so each view lifetime gets its own pool.
    soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    soundPool.load(getContext(), R.raw.voice, 1);

    initText();

    // Limit labels start from the stored values; later edits update them through the KeyWindow
    // listeners.
    mTvTopLimit.setText(LimitPreference.getUpper_heat() + "%RH");
    mTvDownLimit.setText(LimitPreference.getLower_heat() + "%RH");

    IntentFilter intentFilter = new IntentFilter("hws-3000");
    // Registering before initChart works because a receiver registered without a handler runs on
    // the main thread, so onReceive cannot run until this method returns.
    getContext().registerReceiver(main_data_receiver, intentFilter);

    initChart();
    Log.i("tag", "init heat chart success ");
  }

  private void initText() {
    // true selects the day background set and false the night set for the four tappable controls.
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
      mTvTitleHeat.setText(R.string.text_heat_cn);
      mTvUpper.setText(R.string.text_upper_cn);
      mTvLower.setText(R.string.text_lower_cn);
      mTvPeriod.setText(R.string.text_minute_cn);
      mTvReset.setText(R.string.text_reset_cn);
    } else {
      mTvTitleHeat.setText(R.string.text_heat_en);
      // Only the English layout shrinks the upper and lower labels to 12.
      mTvUpper.setTextSize(12);
      mTvLower.setTextSize(12);
      mTvUpper.setText(R.string.text_upper_en);
      mTvLower.setText(R.string.text_lower_en);
      mTvPeriod.setText(R.string.text_minute_en);
      mTvReset.setText(R.string.text_reset_en);
    }

    // The font in assets/fonts/led.ttf is loaded each time the view is created and applies only to
    // the live reading.
    String fontPath = "fonts" + File.separator + "led.ttf";
    Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), fontPath);
    mTvData.setTypeface(typeFace);
    Log.i("tag", "text init success");
  }

  /**
   * A placeholder chart is shown until the first broadcast gives updateChart a timestamp; later
   * charts replace it.
   */
  private void initChart() {
    mLineChart = new MyLineChart(getContext());
    mLineChart.setXYMultipleSeriesDataset("");
    mLineChart.setXYMultipleSeriesRenderer(0, 0, 60, 100, 10, 10);
    mView = mLineChart.getGraphicalView();

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);

    mRlLineChart.addView(mView, params);
    Log.i("tag", "init chart success");
  }

  private void updateChart() {

    // Before the first broadcast there is no end time, so tapping the period button only changes
    // period_mark and the placeholder stays.
    if (db_time == null) {
      return;
    }

    // The old chart view is removed first because every case below builds and adds its own view.
    mRlLineChart.removeView(mView);
    mLineChart.clear();
    heats.clear();
    timelist.clear();
    heatlist.clear();

    // period_mark is always 0, 1 or 2 because of the modulo in onClick, so exactly one case runs
    // and re-adds a chart view.
    switch (period_mark) {
      case 0:

        // The substring indices assume a 19-character timestamp with the hour at 11, the minute at
        // 14 and the second at 17. Keeping the first 14 characters and appending 00:00 gives the
        // start of the current hour.
        heats = DBManager.getInstance(getContext()).getHeats(
            db_time.substring(0, 14) + "00:00", db_time);

        for (Heat h : heats) {
          if (h.getHeat() < Double.MAX_VALUE) {
            // x is minutes into the hour: a reading at 13:25:30 plots at 25 + 30/60 = 25.5.
            double time = Double.parseDouble(h.getTime().substring(14, 16)) + Double.parseDouble(h.getTime().substring(17, 19)) / 60.0;
            timelist.add(time);
            heatlist.add(h.getHeat());
          }
        }

        double maxHeat = MaxMinAvgUtil.max(heatlist);
        double minHeat = MaxMinAvgUtil.min(heatlist);

        mLineChart = new MyLineChart(getContext());
        mLineChart.setXYMultipleSeriesDataset("");
        // The y range pads the data by 20% each way, so readings from 40 to 60 give an axis of 32
        // to 72.
        mLineChart.setXYMultipleSeriesRenderer(0, minHeat * 0.8, 60, maxHeat * 1.2, 20, 5);
        mView = mLineChart.getGraphicalView();

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mRlLineChart.addView(mView, params1);
        if (SimpleData.isChinese) {
          mTvPeriod.setText(getString(R.string.text_hour_cn));
        } else {
          mTvPeriod.setText(getString(R.string.text_hour_en));
        }

        mTvTimeTo.setText(new TimeFromTo().getHourFrom(db_time));
        mTvTimeFrom.setText(new TimeFromTo().getHourTo(db_time));

        break;
      case 1:
        // Keeping the date and appending 00:00:00 starts the query at midnight of the current day.
        heats = DBManager.getInstance(getContext()).getHeats(
            db_time.substring(0, 11) + "00:00:00", db_time);

        for (Heat h : heats) {
          if (h.getHeat() < Double.MAX_VALUE) {
            // x is hours into the day: 13:25:30 gives 13 + 25/60 + 30/3600, about 13.43.
            double time = Double.parseDouble(h.getTime().substring(11, 13)) +
                Double.parseDouble(h.getTime().substring(14, 16)) / 60.0 +
                Double.parseDouble(h.getTime().substring(17, 19)) / 3600.0;
            timelist.add(time);
            heatlist.add(h.getHeat());
          }
        }
        maxHeat = MaxMinAvgUtil.max(heatlist);
        minHeat = MaxMinAvgUtil.min(heatlist);
        mLineChart = new MyLineChart(getContext());
        mLineChart.setXYMultipleSeriesDataset("");
        // The third argument is 24 here, against 60 for the minute and hour charts, matching an x
        // axis in hours.
        mLineChart.setXYMultipleSeriesRenderer(0, minHeat * 0.8, 24, maxHeat * 1.2, 12, 5);
        mView = mLineChart.getGraphicalView();
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRlLineChart.addView(mView, params2);
        if (SimpleData.isChinese) {
          mTvPeriod.setText(getString(R.string.text_day_cn));
        } else {
          mTvPeriod.setText(getString(R.string.text_day_en));
        }
        mTvTimeTo.setText(new TimeFromTo().getDayFrom(db_time));
        mTvTimeFrom.setText(new TimeFromTo().getDayTo(db_time));

        break;
      case 2:
        // Keeps everything up to the seconds and appends 00, so the query covers the current
        // minute.
        heats = DBManager.getInstance(getContext()).getHeats(
            db_time.substring(0, 17) + "00", db_time);

        for (Heat h : heats) {
          if (h.getHeat() < Double.MAX_VALUE) {
            // x is just the second, so 13:25:30 plots at 30.
            double time = Double.parseDouble(h.getTime().substring(17, 19));
            timelist.add(time);
            heatlist.add(h.getHeat());
          }
        }

        maxHeat = MaxMinAvgUtil.max(heatlist);
        minHeat = MaxMinAvgUtil.min(heatlist);
        mLineChart = new MyLineChart(getContext());
        mLineChart.setXYMultipleSeriesDataset("");
        mLineChart.setXYMultipleSeriesRenderer(0, minHeat * 0.8, 60, maxHeat * 1.2, 10, 5);
        mView = mLineChart.getGraphicalView();

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mRlLineChart.addView(mView, params3);

        if (SimpleData.isChinese) {
          mTvPeriod.setText(getString(R.string.text_minute_cn));
        } else {
          mTvPeriod.setText(getString(R.string.text_minute_en));
        }

        mTvTimeTo.setText(new TimeFromTo().getMinuteFrom(db_time));
        mTvTimeFrom.setText(new TimeFromTo().getMinuteTo(db_time));
    }

    // With no valid readings the new chart gets no series, and the max, min and avg labels keep
    // their earlier text.
    if(heatlist.size()==0){
      return;
    }
    // Values carry the same %RH suffix as the limit labels.
    mTvMax.setText(MaxMinAvgUtil.max(heatlist) + "%RH");
    mTvMin.setText(MaxMinAvgUtil.min(heatlist) + "%RH");
    mTvAvg.setText(MaxMinAvgUtil.avg(heatlist, 1) + "%RH");

    mLineChart.updateChart(timelist, heatlist);
  }

  @OnClick({R.id.tv_period, R.id.rl_down_limit, R.id.rl_top_limit})
  public void onClick(View view) {
    // Dispatches on the id of the three views bound in onCreateView.
    switch (view.getId()) {

      case R.id.rl_down_limit:
        // SimpleData.limit is set before the keypad opens: 1 for the lower bound, 0 for the upper
        // bound.
        SimpleData.limit = 1;
        window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
          @Override
          public void setData(String data) {
            mTvDownLimit.setText(data + "%RH");
            // The new bound is saved to LimitPreference and takes effect at the next broadcast's
            // range check.
            LimitPreference.setLower_heat(Double.parseDouble(data));
          }
        });
        window.show();
        break;
      case R.id.rl_top_limit:
        SimpleData.limit = 0;
        window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
          @Override
          public void setData(String data) {
            mTvTopLimit.setText(data + "%RH");
            LimitPreference.setUpper_heat(Double.parseDouble(data));
          }
        });
        window.show();
        break;

      case R.id.tv_period:
        // Cycles 2, 0, 1, 2, that is minute, hour, day, minute, and redraws at once.
        period_mark++;
        period_mark %= PERIOD_ROUND;
        updateChart();

    }
  }

  @Override
  public void onDestroyView() {
    // The receiver is unregistered before the pool is released, so no later broadcast reaches
    // onReceive to play on a released pool or update destroyed views.
    getContext().unregisterReceiver(main_data_receiver);
    soundPool.release();
    super.onDestroyView();
  }
}

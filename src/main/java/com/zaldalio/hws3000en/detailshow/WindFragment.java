/*
 * Shows the live wind reading and a bar chart of stored wind history, with user-set upper and
 * lower alarm limits. A broadcast receiver gets each raw sentence, parses the wind value, updates
 * the big readout and the alarm sound and icon, then saves the record timestamp in db_time and
 * calls updateChart. updateChart queries DBManager for the window picked by period_mark and
 * rebuilds the chart; showYmax then rescales the Y axis from the latest value. onViewCreated must
 * register the receiver and build the first chart before any broadcast, and onDestroyView undoes
 * the registration and the sound setup.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.components.KeyWindow;
import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.detailshow.charts.MyBarChart;
import com.zaldalio.hws3000en.model.AlarmPreference;
import com.zaldalio.hws3000en.model.DataUtil;
import com.zaldalio.hws3000en.model.LimitPreference;
import com.zaldalio.hws3000en.model.MaxMinAvgUtil;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.model.Wind;
import com.zaldalio.hws3000en.model.hws1000;

import java.io.File;
import java.util.ArrayList;

import org.achartengine.GraphicalView;

public class WindFragment extends Fragment {
	
	/**
	 * Set by ButterKnife.bind in onCreateView, so none of these views may be touched before that
	 * call.
	 */
	@BindView(R.id.tv_data)TextView mTvData;
	@BindView(R.id.tv_danwei)TextView mTvDanwei;
	@BindView(R.id.tvtitle_wind)TextView mTvtitleWind;
	@BindView(R.id.iv_type)ImageView mIvType;
	@BindView(R.id.tv_upper)TextView mTvUpper;
	@BindView(R.id.tv_lower)TextView mTvLower;
	@BindView(R.id.tv_top_limit)TextView mTvTopLimit;
	@BindView(R.id.rl_top_limit)RelativeLayout mRlTopLimit;
	@BindView(R.id.tv_down_limit)TextView mTvDownLimit;
	@BindView(R.id.rl_down_limit)RelativeLayout mRlDownLimit;
	@BindView(R.id.tv_period)TextView mTvPeriod;
	@BindView(R.id.tv_reset)TextView mTvReset;
	@BindView(R.id.tv_max)TextView mTvMax;
	@BindView(R.id.tv_min)TextView mTvMin;
	@BindView(R.id.tv_avg)TextView mTvAvg;
	@BindView(R.id.tv_time_from)TextView mTvTimeFrom;
	@BindView(R.id.tv_time_to)TextView mTvTimeTo;
	@BindView(R.id.rl_bar_chart)RelativeLayout mRlBarChart;
	
	/**
	 * Number of chart periods period_mark cycles through: 0 is the hour view, 1 the day view and 2
	 * the minute view, as the switch in updateChart shows.
	 */
	private static final int PERIOD_ROUND = 3;
	/**
	 * Starts on the minute view, which matches the minute label that initText puts on mTvPeriod.
	 */
	private int period_mark = 2;
	/**
	 * The chart view currently attached to mRlBarChart; it must be removed before a new one is
	 * added, or charts would stack in the layout.
	 */
	private GraphicalView mView;
	private KeyWindow window;
	private MyBarChart mBarchart;
	/**
	 * Rows fetched from the database for the current window; the list is replaced on each query.
	 */
	private ArrayList<Wind> winds = new ArrayList<Wind>();
	/**
	 * X values for the chart, kept index-for-index with windlist, since both are appended together
	 * in the same loop.
	 */
	private ArrayList<Double> timelist = new ArrayList<Double>();
	private ArrayList<Double> windlist = new ArrayList<Double>();
	/**
	 * Plays the alarm; play(1, ...) in the receiver refers to the single sample loaded in
	 * onViewCreated.
	 */
	private SoundPool soundPool;
	/**
	 * Stream ID returned by the latest alarm play call.
	 */
	private int stream;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_wind, container,false);
		ButterKnife.bind(this, view);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initText();
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundPool.load(getContext(), R.raw.voice, 1);
		// Shows the stored thresholds that the receiver compares each reading against.
		mTvTopLimit.setText(LimitPreference.getUpper_wind()+"m/s");
		mTvDownLimit.setText(LimitPreference.getLower_wind()+"m/s");
		// Registered here and unregistered in onDestroyView; the pair keeps broadcasts from
		// reaching views that no longer exist.
		IntentFilter filter = new IntentFilter("hws-3000");
		getContext().registerReceiver(main_data_receiver, filter);
		// Builds a placeholder chart with fixed axes, shown until the first broadcast supplies
		// db_time.
		initChart(); 
	}

	/**
	 * Chooses day or night background selectors from the theme flag and Chinese or English labels
	 * from the language flag; the English labels are shrunk to 12sp. Then the readout gets the LED
	 * font from the assets folder.
	 */
	private void initText() {
		if(ThemePreference.getTheme()){
			mRlTopLimit.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_day));
			mRlDownLimit.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_day));
			mTvReset.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_day));
			mTvPeriod.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_day));
		}else{
			mRlTopLimit.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_nigth));
			mRlDownLimit.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_nigth));
			mTvReset.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_nigth));
			mTvPeriod.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.selector_limit_bg_nigth));
		}
		if(SimpleData.isChinese){
			mTvtitleWind.setText(R.string.text_wind_cn);
			mTvUpper.setText(R.string.text_upper_cn);
			mTvLower.setText(R.string.text_lower_cn);
			mTvPeriod.setText(R.string.text_minute_cn);
			mTvReset.setText(R.string.text_reset_cn);
		}else{
			mTvtitleWind.setText(R.string.text_wind_en);
			mTvUpper.setTextSize(12);
			mTvLower.setTextSize(12);
			mTvUpper.setText(R.string.text_upper_en);
			mTvLower.setText(R.string.text_lower_en);
			mTvPeriod.setText(R.string.text_minute_en);
			mTvReset.setText(R.string.text_reset_en);
		}
		
		String path = "fonts" + File.separator + "led.ttf";
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), path);
		mTvData.setTypeface(typeface);
	}
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
	/**
	 * Creates the first chart with an empty dataset and adds its view, filling the chart
	 * container.
	 */
	private void initChart() {
		mBarchart = new MyBarChart(getContext());
		mBarchart.setXYMultipleSeriesDataset("");
		mBarchart.setXYMultipleSeriesRenderer(0, 0, 60, 50, 10, 10,50);
		mView = mBarchart.getGraphicalView();
				mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	
	}
	
	/**
	 * Needs db_time of at least 17 characters because case 2 cuts it at index 17; before the first
	 * broadcast a period click only advances period_mark. Timestamps hold the hour at index 11–12,
	 * the minute at 14–15 and the second at 17–18.
	 */
	private void updateChart() {
		if(db_time == null || db_time.length() < 17){
			return;
		}
		// Drops the old view and data; each case then builds a new MyBarChart and view.
		mRlBarChart.removeView(mView);
		mBarchart.clear();
		winds.clear();
		timelist.clear();
		windlist.clear();
		switch (period_mark) {
		case 0:
			// Hour window: the first 14 characters end just after the hour, so appending "00:00"
			// starts the query at the top of the current hour and runs it up to db_time.
			winds = DBManager.getInstance(getContext()).getWinds(db_time.substring(0, 14)+"00:00", db_time);
			
			for (Wind wind : winds) {
				// Double.MAX_VALUE marks a missing reading, so those rows get no point, matching
				// the "---" shown by the receiver.
				if(wind.getWind()<Double.MAX_VALUE){
					String mytime = wind.getTime();
					double x1 = 0;
					String min_s = mytime.substring(14, 16);
					String sec_s = mytime.substring(17, 19);
					double min = Double.parseDouble(min_s);
					double sec = Double.parseDouble(sec_s);
					// X is minutes into the hour, so a time of mm:ss 12:30 gives 12 + 30/60 =
					// 12.5.
					x1 = min + (sec / 60);
					timelist.add(x1);
					windlist.add(wind.getWind());
				}
			}
			double maxdata = MaxMinAvgUtil.max(windlist);
			double mindata = MaxMinAvgUtil.min(windlist);
			// A maximum of 0 falls back to 50, giving an axis top of 50 × 1.2 = 60.
			if(maxdata==0)maxdata=50;
			double maxhight = maxdata * 1.2;
			Log.i("tag" , "maxdata: "+maxdata+"  mindata: "+mindata+"  "+maxhight);
			mBarchart = new MyBarChart(getContext());
			mBarchart.setXYMultipleSeriesDataset("");
			// Y runs from 80% of the minimum to 120% of the maximum; when points exist, showYmax
			// later replaces this with a 0-based range.
			mBarchart.setXYMultipleSeriesRenderer(0, mindata*0.8, 60,maxhight , 20, 10, 2);
			mView = mBarchart.getGraphicalView();
			mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			if(SimpleData.isChinese){
				mTvPeriod.setText(getString(R.string.text_hour_cn));
			}else{
				mTvPeriod.setText(getString(R.string.text_hour_en));
			}
			mTvTimeTo.setText(new TimeFromTo().getHourFrom(db_time));
			mTvTimeFrom.setText(new TimeFromTo().getHourTo(db_time));
			
			break;
		case 1:
			// Day window: the first 11 characters end just before the hour, so appending
			// "00:00:00" starts the query at midnight of the current day.
			winds = DBManager.getInstance(getContext()).getWinds(db_time.substring(0, 11)+"00:00:00", db_time);
			
			for (Wind wind : winds) {
				if(wind.getWind()<Double.MAX_VALUE){
				double x1 = 0;
				String hour_s = wind.getTime().substring(11, 13);
				String min_s = wind.getTime().substring(14, 16);
				String sec_s = wind.getTime().substring(17, 19);
				double hour = Double.parseDouble(hour_s);
				double min = Double.parseDouble(min_s);
				double sec = Double.parseDouble(sec_s);
				// X is hours into the day, so 13:30:36 gives 13 + 30/60 + 36/3600 = 13.51.
				x1 = hour + (min / 60) + (sec / 3600);
				
				timelist.add(x1);
				windlist.add(wind.getWind());
					
				}
				
			}
			
			double maxdata2 = MaxMinAvgUtil.max(windlist);
			double mindata2 = MaxMinAvgUtil.min(windlist);
			if(maxdata2==0)maxdata2=50;
			double maxhight2 = maxdata2 * 1.2;
			Log.i("tag" , "maxdata: "+maxdata2+"  mindata: "+mindata2+"  "+maxhight2);
			mBarchart = new MyBarChart(getContext());
			mBarchart.setXYMultipleSeriesDataset("");
			mBarchart.setXYMultipleSeriesRenderer(0, mindata2*0.8, 24,maxhight2 , 12, 10, 0.1f);
			
			mView = mBarchart.getGraphicalView();
			mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			if(SimpleData.isChinese){
				mTvPeriod.setText(getString(R.string.text_day_cn));
			}else{
				mTvPeriod.setText(getString(R.string.text_day_en));
			}
			mTvTimeTo.setText(new TimeFromTo().getDayFrom(db_time));
			mTvTimeFrom.setText(new TimeFromTo().getDayTo(db_time));
			
			break;
		case 2:
			// Minute window: the first 17 characters end after the minute, so appending "00"
			// starts the query at second zero of the current minute.
			winds = DBManager.getInstance(getContext()).getWinds(db_time.substring(0, 17)+"00", db_time);
			
			for (Wind wind : winds) {
				if(wind.getWind()<Double.MAX_VALUE){
				double x1 = 0;
				// The seconds field, so x runs from 0 to 59.
				String sec_s = wind.getTime().substring(17, 19);
				double sec = Double.parseDouble(sec_s);
				x1 = sec;
				
				timelist.add(x1);
				windlist.add(wind.getWind());
				}
			}
			double maxdata3 = MaxMinAvgUtil.max(windlist);
			double mindata3 = MaxMinAvgUtil.min(windlist);
			if(maxdata3==0)maxdata3=50;
			double maxhight3 = maxdata3 * 1.2;
			Log.i("tag" , "maxdata: "+maxdata3+"  mindata: "+mindata3+"  "+maxhight3);
			mBarchart = new MyBarChart(getContext());
			mBarchart.setXYMultipleSeriesDataset("");
			mBarchart.setXYMultipleSeriesRenderer(0, mindata3*0.8, 60,maxhight3, 10, 10, 50);
			
			mView = mBarchart.getGraphicalView();
			mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			if(SimpleData.isChinese){
				mTvPeriod.setText(getString(R.string.text_minute_cn));
			}else{
				mTvPeriod.setText(getString(R.string.text_minute_en));
			}
			mTvTimeTo.setText(new TimeFromTo().getMinuteFrom(db_time));
			mTvTimeFrom.setText(new TimeFromTo().getMinuteTo(db_time));
			break;
		}
		// With no points the labels and chart are left cleared; showYmax must not run then because
		// it reads the last element.
		if(windlist.size() == 0) return;
		// The Y range is set before the data goes in, so the final chart uses the rescaled axis.
		showYmax();
		mTvMax.setText(MaxMinAvgUtil.max(windlist)+"m/s");
		mTvMin.setText(MaxMinAvgUtil.min(windlist)+"m/s");
		mTvAvg.setText(MaxMinAvgUtil.avg(windlist ,1)+"m/s");
		mBarchart.updateChart(timelist, windlist);
	}
	/**
	 * Each broadcast carries the raw sentence under "xhsjk" and its record time under "dbtime"; a
	 * missing bundle or sentence ends the call before anything changes.
	 */
	private BroadcastReceiver main_data_receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			if(extras == null){
				return;
			}
			String data = extras.getString("xhsjk");
			if(data == null){
				return;
			}
			double wind = 0;
			// Sentences starting with "$" are parsed by DataUtil, and every other format by
			// hws1000.
			if(data.startsWith("$")){
				wind = DataUtil.getWind(data);
			}else{
				wind = hws1000.getWind(data);
			}
			
			
			 if (wind< Double.MAX_VALUE) {
				mTvData.setText(wind + "");
					
					mTvData.setText(wind + "");
					// An alarm fires when the reading is outside the limits. The sound plays only
					// if voice is enabled, at volume percent / 100 on both channels (80 gives
					// 0.8). The icon turns red only if the image change is enabled, and otherwise
					// stays normal.
					if (wind > LimitPreference.getUpper_wind() || wind < LimitPreference.getLower_wind()) {
						if(AlarmPreference.getVoiceOrder()){
							stream = soundPool.play(1, AlarmPreference.getVolume() / 100f, AlarmPreference.getVolume() / 100f, 0, 0, 1);
						}
						if(AlarmPreference.getImgChangeOrder()){
							mIvType.setImageResource(R.drawable.wind_big_red);
						}else{
							mIvType.setImageResource(R.drawable.wind_big);
						}
					}else{
						mIvType.setImageResource(R.drawable.wind_big);
					}
				} else {
				mTvData.setText("---");
				
			}
			
			// db_time is refreshed and the chart redrawn on every broadcast, even when the reading
			// was invalid; a missing "dbtime" leaves db_time null, so updateChart returns early.
			db_time = extras.getString("dbtime");
			updateChart();
		}
	};
	/**
	 * Running maximum of the latest reading across showYmax calls; it only ever grows, even when
	 * the period changes, so the Y axis never shrinks back.
	 */
	private double show_wind_max = 0;
	private String db_time;
	/**
	 * The limit areas open a KeyWindow keypad, and SimpleData.limit is set to 0 for the upper
	 * limit or 1 for the lower one before it opens. The period label advances the chart window.
	 */
	@OnClick({R.id.rl_down_limit,R.id.rl_top_limit,R.id.tv_period})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.rl_top_limit:
			SimpleData.limit = 0;
			window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
				@Override
				public void setData(String data) {
					mTvTopLimit.setText(data+"m/s");
					// The keypad text must parse as a double; otherwise parseDouble throws before
					// the limit is saved, although the label has already been updated.
					LimitPreference.setUpper_wind(Double.parseDouble(data));
				} 
			});
			window.show();
			break;
		case R.id.rl_down_limit:
			SimpleData.limit = 1;
			window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
				@Override
				public void setData(String data) {
					mTvDownLimit.setText(data+"m/s");
					LimitPreference.setLower_wind(Double.parseDouble(data));
				}
			});
			window.show();
			break;
		case R.id.tv_period:
			// The modulo wraps the period so the order runs minute (2) → hour (0) → day (1) →
			// minute.
			period_mark++;
			period_mark = period_mark % PERIOD_ROUND;
			updateChart();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sets the Y axis top from a fixed table, using the larger of the newest point and
	 * show_wind_max, with the bottom fixed at 0. If the newest value is 3.2 and the earlier
	 * maximum is 7, show_wind becomes 7; that is below 8, so the top is 9. The X range and the
	 * other renderer arguments stay the same as in updateChart for each period.
	 */
	public void showYmax(){
		double show_wind = windlist.get(windlist.size()-1);
		if(show_wind >= show_wind_max){
			show_wind_max = show_wind;
		}else{
			show_wind = show_wind_max;
		}
		switch (period_mark) {
		case 0:
			if(show_wind < 0.5){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,0.6, 20, 10, 2);
			}else if(show_wind < 1){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,1.2, 20, 10, 2);
			}else if(show_wind < 2){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,2.2, 20, 10, 2);
			}else if(show_wind < 5){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,5.5, 20, 10, 2);
			}else if(show_wind < 8){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,9, 20, 10, 2);
			}else if(show_wind < 12){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,14, 20, 10, 2);
			}else if(show_wind < 15){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,17, 20, 10, 2);
			}else if(show_wind < 20){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,22, 20, 10, 2);
			}else if(show_wind < 30){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,32, 20, 10, 2);
			}else if(show_wind < 60){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,62, 20, 10, 2);
			}else if(show_wind >= 60){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,65, 20, 10, 2);
			}
			break;
		case 1:
			if(show_wind < 0.5){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 24,0.6, 12, 10, 0.1f);
			}else if(show_wind < 1){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 24,1.2, 12, 10, 0.1f);
			}else if(show_wind < 2){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 24,2.2, 12, 10, 0.1f);
			}else if(show_wind < 5){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 24,5.5, 12, 10, 0.1f);
			}else if(show_wind < 8){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 24,9, 12, 10, 0.1f);
			}else if(show_wind < 12){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 24,14, 12, 10, 0.1f);
			}else if(show_wind < 15){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 24,17, 12, 10, 0.1f);
			}else if(show_wind < 20){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 24,22, 12, 10, 0.1f);
			}else if(show_wind < 30){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 24,32, 12, 10, 0.1f);
			}else if(show_wind < 60){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 24,62, 12, 10, 0.1f);
			}else if(show_wind >= 60){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 24,65, 12, 10, 0.1f);
			}
			break;
		case 2:
			if(show_wind < 0.5){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,0.6, 10, 10, 50);
			}else if(show_wind < 1){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,1.2, 10, 10, 50);
			}else if(show_wind < 2){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,2.2, 10, 10, 50);
			}else if(show_wind < 5){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,5.5, 10, 10, 50);
			}else if(show_wind < 8){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,9, 10, 10, 50);
			}else if(show_wind < 12){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,14, 10, 10, 50);
			}else if(show_wind < 15){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,17, 10, 10, 50);
			}else if(show_wind < 20){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,22, 10, 10, 50);
			}else if(show_wind < 30){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,32, 10, 10, 50);
			}else if(show_wind < 60){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,62, 10, 10, 50);
			}else if(show_wind >= 60){
				mBarchart.setXYMultipleSeriesRenderer(0, 0, 60,65, 10, 10, 50);
			}
			break;
		}
		// Gets the view again after the renderer change so the new axis range is shown, and swaps
		// it into the container.
		mRlBarChart.removeView(mView);
		mView = mBarchart.getGraphicalView();
		mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}
	
	@Override
	public void onDestroyView() {
		// The receiver is unregistered before the SoundPool is released, so no broadcast can call
		// play on a released pool.
		getContext().unregisterReceiver(main_data_receiver);
		soundPool.release();
		super.onDestroyView();
	}
}

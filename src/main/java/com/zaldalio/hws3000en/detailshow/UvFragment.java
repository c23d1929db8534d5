/*
 * Shows a live ultraviolet reading with an alarm, plus a bar chart of stored readings over a
 * window of one minute, one hour or one day that the user can switch. A broadcast receiver built
 * in the constructor handles each incoming frame: it parses the current value, checks it against
 * the limits in LimitPreference, and may sound the alarm or swap the icon. It then records the
 * frame's timestamp and calls updateChart. updateChart queries DBManager from the start of the
 * current minute, hour or day up to that timestamp and replaces the chart view with a freshly
 * built one. Views must be bound and the sound pool created before onViewCreated registers the
 * receiver, and onDestroyView unregisters it before releasing the sound pool.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.commons.ActivityUtils;
import com.zaldalio.hws3000en.components.KeyWindow;
import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.detailshow.charts.MyBarChart;
import com.zaldalio.hws3000en.model.AlarmPreference;
import com.zaldalio.hws3000en.model.LimitPreference;
import com.zaldalio.hws3000en.model.MaxMinAvgUtil;
import com.zaldalio.hws3000en.model.SimpleData;
import com.zaldalio.hws3000en.model.ThemePreference;
import com.zaldalio.hws3000en.model.Uv;
import com.zaldalio.hws3000en.model.hws1000;

import java.io.File;
import java.util.ArrayList;

/**
 * 紫外辐射强度
 */
public class UvFragment extends Fragment {
	private static final int PERIOD_ROUND = 3;// 向右切换循环最大周期

	TextView mTvData;// 当前数据
	ImageView mIvType;// 系类型图片

	TextView mTvTopLimit;// 上界
	RelativeLayout mRlTopLimit;// 上界view
	TextView mTvDownLimit;// 下界
	RelativeLayout mRlDownLimit;// 下界view

	TextView mTvTimeFrom;// 柱状图开始时间
	TextView mTvTimeTo;// 柱状图结束时间
	TextView mTvPeriod;// 柱状图显示周期

	RelativeLayout mRlBarChart;// 柱状图view
	TextView mTvMax;// 最大值
	TextView mTvMin;// 最小值
	TextView mTvAvg;// 平均值
	TextView mTvReset;// 重置按钮
	TextView mTvTitleUv;// 标题：紫外辐射强度
	TextView mTvUpper;// 标题：上界
	TextView mTvLower;// 标题：下界
	TextView mTvDanwei;// 单位

	/**
	 * View of the current chart inside mRlBarChart, kept so updateChart can remove it before
	 * adding the next one.
	 */
	private View mView;
	/**
	 * Timestamp of the latest broadcast frame; it stays null until the first one arrives, and
	 * while it is null updateChart does nothing.
	 */
	private String db_time;
	private int period_mark = 2;// 周期标志,0：小时，1：天，2：分钟
	/**
	 * Keypad window opened by the last limit click; each click replaces it.
	 */
	private KeyWindow window;

	private BroadcastReceiver main_data_receiver;
	/**
	 * Readings returned by the last database query; each updateChart branch reassigns it with a
	 * new query result.
	 */
	private ArrayList<Uv> uvs = new ArrayList<Uv>();
	/**
	 * Chart x values, index-aligned with uvlist; only readings below Double.MAX_VALUE enter either
	 * list, so after updateChart both always have the same length.
	 */
	private ArrayList<Double> timelist = new ArrayList<Double>();
	private ArrayList<Double> uvlist = new ArrayList<Double>();
	/**
	 * Current chart; updateChart builds a new instance each time instead of reusing this one.
	 */
	private MyBarChart mBarchart;

	private SoundPool soundPool;// 警报铃声
	private ActivityUtils mActivityUtils;

	public UvFragment() {
		main_data_receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String xhsjk = intent.getExtras().getString("xhsjk");
				if (xhsjk == null) return; // updateDb can broadcast before the first frame

				/** 当前数据 */
				double uv;
				// A frame starting with '$' carries no UV value; Double.MAX_VALUE marks a missing
				// reading here and in the chart filters below, and such a reading shows as "---".
				if (xhsjk.startsWith("$")) {
					uv = Double.MAX_VALUE;
				} else {
					uv = hws1000.getUv(xhsjk);
				}

				if (uv < Double.MAX_VALUE) {
					mTvData.setText(uv + "");
					// The alarm fires only strictly outside the limits: with lower 0 and upper 10,
					// a reading of 10 stays normal and 10.1 alarms.
					if (uv > LimitPreference.getUpper_uv()
							|| uv < LimitPreference.getLower_uv()) {// 超过上下界
						if (AlarmPreference.getVoiceOrder()) {
							// Plays the sample loaded in onViewCreated (id 1) once, at the stored
							// volume scaled from 0-100 to 0-1 on both channels, e.g. 80 gives 0.8;
							// loop 0 means no repeat and rate 1 is normal speed.
							soundPool.play(1, AlarmPreference.getVolume() / 100f,
									AlarmPreference.getVolume() / 100f, 0, 0, 1);
						}
						// The red icon appears only when the image-change alarm is enabled;
						// otherwise the normal icon stays even while alarming.
						if (AlarmPreference.getImgChangeOrder()) {
							mIvType.setImageResource(R.drawable.uv_big_red);
						} else {
							mIvType.setImageResource(R.drawable.uv_big);
						}
					} else {
						mIvType.setImageResource(R.drawable.uv_big);
					}
				} else {
					mTvData.setText("---");
				}

				// The timestamp is stored before updateChart runs because every chart query ends
				// at it; a frame without "dbtime" leaves it null and the chart is skipped.
				db_time = intent.getExtras().getString("dbtime");

				updateChart();
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_uv, container, false);
		ButterKnife.bind(this, view);
		this.mActivityUtils = new ActivityUtils(getActivity());
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Up to 10 simultaneous streams on the system stream; it must exist before the receiver is
		// registered, since onReceive may play the alarm.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundPool.load(getContext(), R.raw.voice, 1);

		initText();

		// Limits are read once here; later edits update these labels through the keypad listeners
		// in onClick.
		mTvTopLimit.setText(LimitPreference.getUpper_uv() + "W/m²");
		mTvDownLimit.setText(LimitPreference.getLower_uv() + "W/m²");

		// 注册广播接受器
		IntentFilter filter = new IntentFilter();
		filter.addAction("hws-3000");
		// Registered here and unregistered in onDestroyView; the receiver is created in the
		// constructor, so it exists for both calls.
		getContext().registerReceiver(main_data_receiver, filter);

		// 初始化图表
		initChart();

	}

	private void initText() {
		// true selects the day backgrounds and false the night ones, for the two limit boxes and
		// the reset and period buttons.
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

		// 初始化文字显示，中文显示中文，英文模式显示英文
		if (SimpleData.isChinese) {
			mTvTitleUv.setText(R.string.test_uv_cn);
			mTvUpper.setText(R.string.text_upper_cn);
			mTvLower.setText(R.string.text_lower_cn);

			mTvPeriod.setText(R.string.text_minute_cn);
			mTvReset.setText(R.string.text_reset_cn);
		} else {
			mTvTitleUv.setText(R.string.text_uv_en);
			// English captions are longer, so the limit captions shrink to 12 scaled pixels, the
			// unit of setTextSize(float).
			mTvUpper.setTextSize(12);
			mTvLower.setTextSize(12);
			mTvUpper.setText(R.string.text_upper_en);
			mTvLower.setText(R.string.text_lower_en);

			mTvPeriod.setText(R.string.text_minute_en);
			mTvReset.setText(R.string.text_reset_en);
		}

		// 设置字体
		String path = "fonts" + File.separator + "led.ttf";
		Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(),
				path);
		mTvData.setTypeface(typeFace);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 初始化柱状图
	 */
	private void initChart() {
		// Placeholder chart with fixed bounds, shown until the first frame; updateChart removes it
		// and builds its own.
		mBarchart = new MyBarChart(getContext());

		mBarchart.setXYMultipleSeriesDataset("");
		mBarchart.setXYMultipleSeriesRenderer(0, 0, 60, 400, 10, 10, 50);

		mView = mBarchart.getGraphicalView();
		mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
	}

	/**
	 * 更新柱状图
	 */
	private void updateChart() {
		// Without a frame timestamp there is no query range.
		if (db_time == null) {
			return;
		}

		// Every branch removes the old chart view and builds a new MyBarChart rather than reusing
		// the current one.
		mRlBarChart.removeView(mView);
		mBarchart.clear();

		uvs.clear();
		timelist.clear();
		uvlist.clear();
		// Each branch queries from the start of the current period up to db_time. Hour is read at
		// characters 11-12, minute at 14-15 and second at 17-18, so keeping the first 14, 11 or 17
		// characters and zeroing the rest gives the start of the hour, day or minute.
		switch (period_mark) {
		case 0:	// 小时，横坐标以分钟显示

			// 获取一小时的数据
			uvs = DBManager.getInstance(getContext()).getUv(
					db_time.substring(0, 14) + "00:00", db_time);
			for (Uv uv : uvs) {
				if (uv.getUv() < Double.MAX_VALUE) {
					// x is minutes into the hour, e.g. a time of 14:25:30 gives 25 + 30/60 = 25.5
					// on the 0-60 axis.
					timelist.add(Double.parseDouble(uv.getTime().substring(14,
							16))
							+ Double.parseDouble(uv.getTime().substring(17, 19))
							/ 60);
					uvlist.add(uv.getUv());
				}
			}

			double max = 0.0;
			double min = 0.0;
			min = MaxMinAvgUtil.min(uvlist);
			max = MaxMinAvgUtil.max(uvlist);

			// The second and fourth bounds pad the data's min and max by 20%, e.g. min 5 and max
			// 10 give 4 and 12.
			mBarchart = new MyBarChart(getContext());
			mBarchart.setXYMultipleSeriesDataset("");
			mBarchart
					.setXYMultipleSeriesRenderer(0, 0.8 * min, 60, 1.2 * max,
							20, 10, 1.0f);

			mView = mBarchart.getGraphicalView();
			mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));

			if (SimpleData.isChinese) {
				mTvPeriod.setText(getString(R.string.text_hour_cn));
			} else {
				mTvPeriod.setText(getString(R.string.text_hour_en));
			}
			mTvTimeTo.setText(new TimeFromTo().getHourFrom(db_time));
			mTvTimeFrom.setText(new TimeFromTo().getHourTo(db_time));
			break;
		case 1:
			// 获取一天的数据
			uvs = DBManager.getInstance(getContext()).getUv(
					db_time.substring(0, 11) + "00:00:00", db_time);
			for (Uv uv : uvs) {
				if (uv.getUv() < Double.MAX_VALUE) {
					// x is hours into the day, e.g. 14:25:30 gives 14 + 25/60 + 30/3600 ≈ 14.425
					// on the 0-24 axis.
					timelist.add(Double
							.parseDouble(uv.getTime().substring(11, 13))
							+ Double.parseDouble(uv.getTime().substring(14, 16))
							/ 60
							+ Double.parseDouble(uv.getTime().substring(17, 19))
							/ 3600);
					uvlist.add(uv.getUv());
				}
			}

			min = MaxMinAvgUtil.min(uvlist);
			max = MaxMinAvgUtil.max(uvlist);

			mBarchart = new MyBarChart(getContext());
			mBarchart.setXYMultipleSeriesDataset("");
			mBarchart
					.setXYMultipleSeriesRenderer(0, 0.8 * min, 24, 1.2 * max,
							12, 10, 0.1f);

			mView = mBarchart.getGraphicalView();
			mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			if (SimpleData.isChinese) {
				mTvPeriod.setText(getString(R.string.text_day_cn));
			} else {
				mTvPeriod.setText(getString(R.string.text_day_en));
			}
			mTvTimeTo.setText(new TimeFromTo().getDayFrom(db_time));
			mTvTimeFrom.setText(new TimeFromTo().getDayTo(db_time));

			break;
		case 2:
			// 获取每分钟的数据
			uvs = DBManager.getInstance(getContext()).getUv(
					db_time.substring(0, 17) + "00", db_time);
			for (Uv uv : uvs) {
				if (uv.getUv() < Double.MAX_VALUE) {
					// x is the second within the minute, e.g. 14:25:30 gives 30.
					timelist.add(Double.parseDouble(uv.getTime().substring(17,
							19)));
					uvlist.add(uv.getUv());
				}
			}

			max = MaxMinAvgUtil.max(uvlist);
			min = MaxMinAvgUtil.min(uvlist);

			mBarchart = new MyBarChart(getContext());
			mBarchart.setXYMultipleSeriesDataset("");// 最小值为0，最大值为60
			mBarchart.setXYMultipleSeriesRenderer(0, 0.8 * min, 60, 1.2 * max,
					12, 10, 50f);

			mView = mBarchart.getGraphicalView();
			mRlBarChart.addView(mView, new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			if (SimpleData.isChinese) {
				mTvPeriod.setText(getString(R.string.text_minute_cn));
			} else {
				mTvPeriod.setText(getString(R.string.text_minute_en));
			}
			mTvTimeTo.setText(new TimeFromTo().getMinuteFrom(db_time));
			mTvTimeFrom.setText(new TimeFromTo().getMinuteTo(db_time));

			break;
		}

		// With no valid readings, the new empty chart stays on screen while the max, min and
		// average labels keep their previous text.
		if (uvlist.size() == 0) {
			return;
		}

		mTvMax.setText(MaxMinAvgUtil.max(uvlist) + "W/m²");
		mTvMin.setText(MaxMinAvgUtil.min(uvlist) + "W/m²");
		mTvAvg.setText(MaxMinAvgUtil.avg(uvlist, 1) + "W/m²");
		// timelist and uvlist go in as parallel series, one bar per stored reading.
		mBarchart.updateChart(timelist, uvlist);

		return;
	}

	/**
	 * Click handler for the views that UvFragment_ViewBinding wires to it, told apart by view id.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_top_limit:
			// The static SimpleData.limit is set before the keypad is built: 0 for the upper
			// limit, 1 for the lower.
			SimpleData.limit = 0;
			window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
				@Override
				public void setData(String data) {
					mTvTopLimit.setText(data + "W/m²");
					// The label shows the raw typed string while the preference stores its parsed
					// double; the new limit applies from the next received frame.
					LimitPreference.setUpper_uv(Double.parseDouble(data));
				}
			});
			window.show();
			break;
		case R.id.rl_down_limit:
			SimpleData.limit = 1;
			window = new KeyWindow(getActivity(), new KeyWindow.Listener() {
				@Override
				public void setData(String data) {
					mTvDownLimit.setText(data + "W/m²");
					LimitPreference.setLower_uv(Double.parseDouble(data));
				}
			});
			window.show();
			break;
		case R.id.tv_period:
			// Cycles 2 (minute) → 0 (hour) → 1 (day) → 2 and redraws at once from the last
			// db_time.
			period_mark = (++period_mark) % PERIOD_ROUND;// 切换柱状图显示周期
			updateChart();
			break;
		}
	}

	@Override
	public void onDestroyView() {
		// Unregistering first means no later onReceive can play a released SoundPool.
		getContext().unregisterReceiver(main_data_receiver);
		soundPool.release();
		super.onDestroyView();
	}

}

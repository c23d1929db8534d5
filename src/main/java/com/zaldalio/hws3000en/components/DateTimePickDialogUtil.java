/*
 * Shows an AlertDialog holding a date picker and a 24-hour time picker, keeps the dialog title
 * equal to the current selection, and on the positive button copies that selection into a given
 * EditText; the negative button clears the EditText. dateTimePicKDialog inflates the layout, seeds
 * both pickers through init from the constructor's string or the current time, shows the dialog,
 * then calls onDateChanged once. Later picker changes also reach onDateChanged, which rebuilds the
 * shared dateTime string from the pickers. The seed string is parsed by getCalendarByInintData,
 * which splits it with spliteString at the 年, 月, 日 and colon separators.
 */
package com.zaldalio.hws3000en.components;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.zaldalio.hws3000en.R;
import com.zaldalio.hws3000en.model.SimpleData;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 包含日期的自定义控件
 */

public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog alertDialog;
	private Activity activity;

	/**
	 * Latest formatted selection, read by the positive button; it stays null until onDateChanged
	 * first runs.
	 */
	private String dateTime;
	/**
	 * Seed text in the yyyy年MM月dd日 HH:mm layout, also used as the dialog's first title; init
	 * replaces it with the current time when it is null or empty.
	 */
	private String initDateTime;

	

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		super();
		this.activity = activity;
		this.initDateTime = initDateTime;
		
	}

	/**
	 * Passing this to datePicker.init registers it as the date listener, so date changes reach
	 * onDateChanged.
	 */
	public void init(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		if (!(null == initDateTime || "".equals(initDateTime))) {
			calendar = this.getCalendarByInintData(initDateTime);
		} else {

			// This fallback string is the first dialog title, which onDateChanged overwrites as soon
			// as the dialog is shown. It is kept in the form above, because showing the dialog again
			// from this object parses it.
			initDateTime = calendar.get(Calendar.YEAR) + "年"
					+ (calendar.get(Calendar.MONTH) + 1) + "月"
					+ calendar.get(Calendar.DAY_OF_MONTH) + "日 "
					+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar.get(Calendar.MINUTE);
		}

		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		
	}

	/**
	 * 弹出日期时间选择框方法
	 * @param inputDate 为需要设置的日期时间文本编辑框
	 * @return 已显示的对话框
	 */
	public AlertDialog dateTimePicKDialog(final EditText inputDate) {
		final LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		// Runs after both pickers are found, because init writes to them and onDateChanged later
		// reads these same fields.
		init(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);

		alertDialog = new AlertDialog.Builder(activity)
				.setTitle(initDateTime)
				.setView(dateTimeLayout)
				.setPositiveButton(SimpleData.isChinese ? "设置" : "setting",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

								// Writes the last string built by onDateChanged, not a value read
								// from the pickers at click time.
								inputDate.setText(dateTime);

							}
						})
				.setNegativeButton(SimpleData.isChinese ? "取消" : "cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						inputDate.setText("");
					}
				})
				.show();

		// Fills dateTime and replaces the seed title from the pickers; it must follow show(),
		// because onDateChanged uses alertDialog, and without it dateTime stays null until the
		// user moves a picker.
		onDateChanged(null, 0, 0, 0);
		return alertDialog;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		// Reads all five values from the pickers and ignores the arguments, so calls with null and
		// zeros work. For example, year 2017, month index 2, day 5 and time 9:07 format as
		// 2017年03月05日 09:07.
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		dateTime = sdf.format(calendar.getTime());
		alertDialog.setTitle(dateTime);

	}

	/**
	 * 实现将初始日期时间(yyyy年MM月dd日 HH:mm)拆分成年 月 日 时 分,并赋值给calendar
	 * 
	 * @param initDateTime
	 *            初始日期时间值 字符串型
	 * @return Calendar
	 */
	private Calendar getCalendarByInintData(String initDateTime) {
		// Example: "2017年03月05日 14:30" splits at the first 日 into "2017年03月05" and " 14:30", then
		// into year "2017", month "03", day "05", hour " 14" and minute "30".
		Calendar calendar = Calendar.getInstance();

		// 将初始日期时间拆分成年 月 日 时 分
		String date = spliteString(initDateTime, "日", "index", "front");// 日期
		String time = spliteString(initDateTime, "日", "index", "back");// 时间

		String yearStr = spliteString(date, "年", "index", "front"); // 年份
		String monthAndDay = spliteString(date, "年", "index", "back"); // 月日
		
		String monthStr = spliteString(monthAndDay, "月", "index", "front"); // 月
		String dayStr = spliteString(monthAndDay, "月", "index", "back"); // 日

		String hourStr = spliteString(time, ":", "index", "front"); // 时
		String minuteStr = spliteString(time, ":", "index", "back"); // 分

		Log.i("tag", "data:"+date+" time:"+time+" year:"+yearStr+" monthD :"+monthAndDay);
		Log.i("tag", "month:"+monthStr+" daystr:"+dayStr+" hourstr:"+hourStr+" minuterstr :"+minuteStr);

		// A missing separator makes spliteString return an empty part, and Integer.valueOf then
		// throws NumberFormatException; trim removes the space left after 日.
		int currentYear = Integer.valueOf(yearStr.trim()).intValue();
		// Calendar months start at 0, so "03" becomes 2.
		int currentMonth = Integer.valueOf(monthStr.trim()).intValue() - 1;
		int currentDay = Integer.valueOf(dayStr.trim()).intValue();
		int currentHour = Integer.valueOf(hourStr.trim()).intValue();
		int currentMinute = Integer.valueOf(minuteStr.trim()).intValue();

		calendar.set(currentYear, currentMonth, currentDay, currentHour,
				currentMinute);
		return calendar;
	}

	/**
	 * 截取子串
	 * 
	 * @param srcStr
	 *            源串
	 * @param pattern
	 *            匹配模式
	 * @param indexOrLast
	 *            "index" 取第一次出现的位置,否则取最后一次
	 * @param frontOrBack
	 *            "front" 取匹配位置之前的部分,否则取之后的部分
	 * @return 子串,未匹配时为空串
	 */
	public static String spliteString(String srcStr, String pattern,
			String indexOrLast, String frontOrBack) {
		// Any indexOrLast other than "index" (case ignored) selects the last match, and any
		// frontOrBack other than "front" selects the back part.
		String result = "";
		int loc = -1;
		if (indexOrLast.equalsIgnoreCase("index")) {
			loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
		} else {
			loc = srcStr.lastIndexOf(pattern); // 最后一个匹配串的位置
		}
		if (frontOrBack.equalsIgnoreCase("front")) {
			if (loc != -1)
				result = srcStr.substring(0, loc); // 截取子串
		} else {
			// The back part starts one character after the match, so the pattern is dropped whole
			// only when it is one character long, as in every call in this class.
			if (loc != -1)
				result = srcStr.substring(loc + 1, srcStr.length()); // 截取子串
		}
		return result;
	}
}

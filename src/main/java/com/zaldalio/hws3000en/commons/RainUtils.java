/*
 * Turns a stream of timestamped cumulative rain readings into rainfall amounts over windows.
 * getRainTodo takes each reading, with time as "yyyy/MM/dd HH:mm:ss", and passes it to the
 * two-hour, five-minute, one-minute and ten-second trackers. Each window's amount is the reading
 * at its closing second minus the reading at its opening second. A window opens or closes only
 * when a reading lands exactly on that boundary second. One lazily created instance holds the
 * window starts between calls. Minute amounts go out as a broadcast, and the other windows are
 * stored through DBManager under a type tag.
 */
package com.zaldalio.hws3000en.commons;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import com.zaldalio.hws3000en.db.DBManager;
import com.zaldalio.hws3000en.model.RainStrength;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class RainUtils {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static RainUtils mRainUtils = null;
    /**
     * Comes from the first getInstance call and is used to send broadcasts and to reach DBManager.
     */
    private Context mContext;
    /**
     * Reading and time at second 00 of the current minute. It is subtracted at second 59.
     */
    private String start_time = "";
    private double start_rain = 0;
    /**
     * Start of the current ten-second window, which opens on a second that ends in 0.
     */
    private String start_time_10 = "";
    private double start_rain_10 = 0;
    /**
     * Stays true until the first reading at second 59. Until then handleFirstOneMinute takes over
     * the minute logic.
     */
    private boolean first_one_minute = true;
    /**
     * Type tags saved with each record. "minute" records cover ten-second windows, "hour" records
     * five-minute windows and "day" records two-hour windows.
     */
    public static final String TYPE_M = "minute";
    public static final String TYPE_H = "hour";
    public static final String TYPE_D = "day";

    /**
     * The last one-minute amount that was broadcast, readable from other classes.
     */
    public static double min_strength = 0;
    /**
     * Start of the current five-minute window. handleHourStrength and handleFirstOneHour write
     * these same two fields.
     */
    private String start_time_hour = "";
    private double start_rain_hour = 0;
    private boolean first_one_hour = true;

    private boolean first_one_fiveMinute = true;

    /**
     * Start of the current two-hour window. targetHour is the odd hour whose 59:59 closes it, and
     * it is -1 before any window opens.
     */
    private String start_time_day = "";
    private double start_rain_day = 0;
    private boolean first_one_day = true;
    private int targetHour = -1;

    private RainUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Later calls reuse the first instance and ignore the context passed in.
     */
    public static RainUtils getInstance(Context c) {
        if (mRainUtils == null) {
            init(c);
        }
        return mRainUtils;
    }

    private static void init(Context c) {
        mRainUtils = new RainUtils(c);
    }

    public void getRainTodoInFragment(String time, double strength, TextView rain_minute_text) {
    }

    /**
     * Readings above 999 are dropped before any tracker sees them. During the first partial minute
     * the method returns early, which also skips the ten-second step for those readings.
     */
    public void getRainTodo(String time, double strength, TextView rain_minute_text) {
        if (strength > 999) {
            return;
        }
        saveRainStrengthTwoHour(time, strength);
        saveRainStrengthFiveMinute(time, strength);
        // Example: a reading of 5.2 at 12:40:00 becomes the baseline, and a reading of 5.6 at
        // 12:40:59 broadcasts 0.4.
        if (getRainMinutePosition(time).equals("start")) {
            if (handleFirstOneMinute(time, strength, rain_minute_text)) return;
            start_time = time;
            start_rain = strength;
        } else if (getRainMinutePosition(time).equals("end")) {
            if (handleFirstOneMinute(time, strength, rain_minute_text)) return;
            double rainStrength = formatNum(strength - start_rain);
            min_strength = formatNum(rainStrength);
            Intent minute_rain_intent = new Intent();
            minute_rain_intent.setAction("hws300_minute_rain_change");
            minute_rain_intent.putExtra("rain_strength", rainStrength);
            mContext.sendBroadcast(minute_rain_intent);
        } else if (getRainMinutePosition(time).equals("between")) {
            if (handleFirstOneMinute(time, strength, rain_minute_text)) return;
        }
        // Seconds 00, 10, 20 and so on open a window, and seconds 09, 19 and so on close it. For
        // example, 5.2 at 12:40:10 and 5.3 at 12:40:19 store 0.1 with those two times under the
        // minute type.
        if (Integer.parseInt(time.substring(17, 19)) % 10 == 0) {
            start_time_10 = time;
            start_rain_10 = strength;
        } else if (Integer.parseInt(time.substring(17, 19)) % 10 == 9) {
            double min_10_strength = formatNum(strength - start_rain_10);
            DBManager.getInstance(mContext).insertRainStrength(start_time_10, time, min_10_strength, TYPE_M);
        }
    }

    /**
     * While the first minute is still open, the first stored reading serves as the baseline. A
     * running amount is broadcast on every third second so values show before a full minute has
     * passed. The method returns true for the whole phase so callers skip normal minute handling,
     * and the reading at second 59 ends the phase.
     */
    public boolean handleFirstOneMinute(String time, double strength, TextView rain_minute_text) {
        if (first_one_minute) {
            if (start_rain == 0) {
                start_time = time;
                start_rain = strength;
            }
            if (Integer.parseInt(time.substring(17, 19)) % 3 == 0) {
                double rainStrength = formatNum(strength - start_rain);
                min_strength = formatNum(rainStrength);
                Intent minute_rain_intent = new Intent();
                minute_rain_intent.setAction("hws300_minute_rain_change");
                minute_rain_intent.putExtra("rain_strength", rainStrength);
                mContext.sendBroadcast(minute_rain_intent);
            }
            if (getRainMinutePosition(time).equals("end")) {
                first_one_minute = false;
            }
            return true;
        }
        return false;
    }


    /**
     * Reads the seconds from characters 17 and 18: 00 gives "start", 59 gives "end", anything else
     * "between". time must have at least 19 characters.
     */
    public String getRainMinutePosition(String time) {
        if (Integer.parseInt(time.substring(17, 19)) == 0) {
            return "start";
        } else if (Integer.parseInt(time.substring(17, 19)) == 59) {
            return "end";
        } else {
            return "between";
        }
    }

    /**
     * Adds up the ten-second records stored for the previous minute. It returns 0 when DBManager
     * gives null.
     */
    public double getCurrentMinuteRainStrength(String time) {
        // The minute before time, e.g. 10:00:25 gives 09:59:00 to 09:59:59.
        String previous = getPreviousTime(TYPE_M, time);
        String start_time = previous.substring(0, 17) + "00";
        String end_time = previous.substring(0, 17) + "59";
        ArrayList<RainStrength> rainStrengthArrayList = DBManager.getInstance(mContext).getRainStrength(start_time, end_time, TYPE_M);
        if (rainStrengthArrayList == null) {
            return 0;
        }
        double currentMinuteStrength = 0;
        for (int i = 0; i < rainStrengthArrayList.size(); i++) {
            currentMinuteStrength += rainStrengthArrayList.get(i).getStrength();
        }
        return currentMinuteStrength;
    }

    /**
     * Same rule as the seconds check, but it reads the minutes from characters 14 and 15.
     */
    public String getRainHourPosition(String time) {
        if (Integer.parseInt(time.substring(14, 16)) == 0) {
            return "start";
        } else if (Integer.parseInt(time.substring(14, 16)) == 59) {
            return "end";
        } else {
            return "between";
        }
    }

    public String getCurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        String time = df.format(c.getTime());
        Log.d("RainUtils", "-----2_time:" + time);
        return time;
    }


    private String previousTime;

    /**
     * Only the minute type is computed, and the other types return "". When parsing fails, the
     * last stored previousTime is returned, which is null before any success.
     */
    public String getPreviousTime(String type, String time) {
        if (type.equals(TYPE_M)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            // One minute before time itself (not the wall clock), e.g. 12:40:25 gives 12:39:25.
            try {
                c.setTime(df.parse(time));
                c.add(Calendar.MINUTE, -1);
                previousTime = df.format(c.getTime());
            } catch (java.text.ParseException e) {
                Log.d("RainUtils", "bad time " + time);
            }
            Log.d("RainUtils", "-----1_time:" + time + "-----2_time:" + previousTime);
            return previousTime;
        } else if (type.equals(TYPE_H)) {
            return "";
        } else if (type.equals(TYPE_D)) {
            return "";
        } else {
            return "";
        }
    }


    /**
     * The first call snaps time to the start of its window, for example 12:37:42 to 12:35:00, so
     * this reading opens a window at once. Windows run from a minute ending in 0 or 5 at :00 to a
     * minute ending in 4 or 9 at :59, for example 12:35:00 to 12:39:59. A closing reading is
     * ignored until some window has opened.
     */
    public void saveRainStrengthFiveMinute(String time, double strength) {
        if (first_one_fiveMinute) {
            if (Integer.parseInt(time.substring(15, 16)) >= 0 && Integer.parseInt(time.substring(15, 16)) <= 4) {
                time = time.substring(0, 15) + 0 + ":00";
            } else {
                time = time.substring(0, 15) + 5 + ":00";
            }
            first_one_fiveMinute = false;
        }
        if ((Integer.parseInt(time.substring(15, 16)) == 0 && Integer.parseInt(time.substring(17, 19)) == 0)
                || (Integer.parseInt(time.substring(15, 16)) == 5 && Integer.parseInt(time.substring(17, 19)) == 0)) {
            start_time_hour = time;
            start_rain_hour = strength;
        } else if (Integer.parseInt(time.substring(15, 16)) == 4 && Integer.parseInt(time.substring(17, 19)) == 59
                || Integer.parseInt(time.substring(15, 16)) == 9 && Integer.parseInt(time.substring(17, 19)) == 59) {
            if (!start_time_hour.equals("")) {
                double rainStrength = formatNum(strength - start_rain_hour);
                DBManager.getInstance(mContext).insertRainStrength(start_time_hour, time, rainStrength, TYPE_H);
            }
        }
    }

    /**
     * The first call snaps time to the even hour at or below it, so 13:25:10 becomes 12:00:00.
     * Each even hour at 00:00 opens a window, and targetHour+1 closes it at 59:59, so 12:00:00
     * runs to 13:59:59.
     */
    public void saveRainStrengthTwoHour(String time, double strength) {
        if (first_one_day) {
            if (Integer.parseInt(time.substring(11, 13)) % 2 == 0) {
                time = time.substring(0, 14) + "00:00";
            } else {
                // The zero pad keeps the hour two characters wide, so 09 becomes 08 and the fixed
                // substring positions stay valid.
                if ((Integer.parseInt(time.substring(11, 13)) - 1) / 10 == 0) {
                    time = time.substring(0, 11) + "0" + (Integer.parseInt(time.substring(11, 13)) - 1) + ":00:00";
                } else {
                    time = time.substring(0, 11) + (Integer.parseInt(time.substring(11, 13)) - 1) + ":00:00";
                }
            }
            first_one_day = false;
        }
        if ((Integer.parseInt(time.substring(11, 13)) % 2 == 0 && Integer.parseInt(time.substring(14, 16)) == 0
                && Integer.parseInt(time.substring(17, 19)) == 0)) {
            targetHour = Integer.parseInt(time.substring(11, 13)) + 1;
            start_time_day = time;
            start_rain_day = strength;

        } else if (Integer.parseInt(time.substring(11, 13)) == targetHour && Integer.parseInt(time.substring(14, 16)) == 59
                && Integer.parseInt(time.substring(17, 19)) == 59) {
            double rainStrength = formatNum(strength - start_rain_day);
            DBManager.getInstance(mContext).insertRainStrength(start_time_day, time, rainStrength, TYPE_D);
        }
    }

    /**
     * The later setMaximumFractionDigits call wins, so one decimal is kept with half-even
     * rounding. For example, 0.36 gives 0.4.
     */
    public double formatNum(double num) {
        // A fixed locale, so the text parses back where the decimal separator is a comma.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMaximumFractionDigits(2);
        nf.setMaximumFractionDigits(1);
        return Double.parseDouble(nf.format(num));
    }

    /**
     * Once the first-hour phase is over, a reading at minute 00 stores the hour start in the
     * fields shared with the five-minute tracker.
     */
    public void handleHourStrength(String time, double strength) {
        if (handleFirstOneHour(time, strength)) return;
        if (getRainHourPosition(time).equals("start")) {
            start_time_hour = time;
            start_rain_hour = strength;
        } else if (getRainHourPosition(time).equals("end")) {
        } else if (getRainHourPosition(time).equals("between")) {

        }
    }

    /**
     * The first reading becomes the baseline if no start is stored. The method returns true until
     * a reading at minute 59 ends the phase.
     */
    public boolean handleFirstOneHour(String time, double strength) {
        if (first_one_hour) {
            if (start_rain_hour == 0) {
                start_time_hour = time;
                start_rain_hour = strength;
            }
            double rainStrength = formatNum(strength - start_rain_hour);
            if (getRainHourPosition(time).equals("end")) {
                first_one_hour = false;
            }
            return true;
        }
        return false;
    }

}

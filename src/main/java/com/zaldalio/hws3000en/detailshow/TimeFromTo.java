/*
 * Works on timestamps in the yyyy/MM/dd HH:mm:ss layout. It cuts a timestamp back to the start of
 * its minute, hour or day, finds the end of that period by adding one period, adds seconds to a
 * timestamp, and compares or subtracts two timestamps. The From methods only cut the string. The
 * other methods parse with a new SimpleDateFormat in the default time zone and, when parsing
 * fails, fall back to the current time, to false or to 0.
 */
package com.zaldalio.hws3000en.detailshow;

import java.text.SimpleDateFormat;
import java.util.Date;

//用于生成From和To时间
public class TimeFromTo {
    public TimeFromTo() {
    }

    /**
     * Keeps "yyyy/MM/dd HH:" and adds zeros, so "…13:45:30" becomes "…13:00:00"; input shorter
     * than 14 characters throws.
     */
    public String getHourFrom(String datetime) {
        return datetime.substring(0, 14) + "00:00";
    }

    /**
     * Parses the start of the hour and adds one hour, so "…13:45:30" gives "…14:00:00". If parsing
     * fails, thistime keeps the current time and that is returned.
     */
    public String getHourTo(String datetime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date thistime = new Date();
        try {
            thistime.setTime(format.parse(getHourFrom(datetime)).getTime() + 60 * 60 * 1000);
        } catch (Exception e) {
        }
        return format.format(thistime);
    }

    public String getDayFrom(String datetime) {
        return datetime.substring(0, 11) + "00:00:00";
    }

    public String getDayTo(String datetime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date thistime = new Date();
        try {
            // Adds 24 hours in milliseconds to midnight.
            thistime.setTime(format.parse(getDayFrom(datetime)).getTime() + 60 * 60 * 24 * 1000);
        } catch (Exception e) {
        }
        return format.format(thistime);
    }

    public String getMinuteFrom(String datetime) {
        return datetime.substring(0, 17) + "00";
    }

    public String getMinuteTo(String datetime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date thistime = new Date();
        try {
            thistime.setTime(format.parse(getMinuteFrom(datetime)).getTime() + 60 * 1000);
        } catch (Exception e) {
        }
        return format.format(thistime);
    }

    public String TimeAddSecond(String datetime, int second) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date thistime = new Date();
        try {
            thistime.setTime(format.parse(datetime).getTime() + second * 1000);
        } catch (Exception e) {
        }
        return format.format(thistime);
    }

    /**
     * True only when the first time is strictly later; equal times or an unparsable string give
     * false.
     */
    public boolean isTimeMore(String thistimestr, String lasttimrstr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date thistime = new Date();
        Date lasttime = new Date();
        try {
            thistime = format.parse(thistimestr);
            lasttime = format.parse(lasttimrstr);
            if (thistime.getTime() > lasttime.getTime()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public int secondDiff(String thistimestr, String lasttimrstr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date thistime = new Date();
        Date lasttime = new Date();
        try {
            thistime = format.parse(thistimestr);
            lasttime = format.parse(lasttimrstr);
            // Both times are cut to whole seconds before subtracting. A parse failure prints the
            // stack trace and returns 0, the same result as for equal times.
            long thissecond = thistime.getTime() / 1000;
            long lastsecond = lasttime.getTime() / 1000;
            return (int) (thissecond - lastsecond);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}

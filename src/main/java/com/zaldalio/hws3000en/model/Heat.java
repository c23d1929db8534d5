/*
 * Holds one time label and one double value, both replaceable through setters.
 */
package com.zaldalio.hws3000en.model;

/**
 * One relative humidity (RH %) reading with its time label.
 */
public class Heat {
    private String time;
    /**
     * Stored as given; nothing here checks range or unit, so NaN is kept too.
     */
    private double heat;

    public Heat(String time, double heat) {
        this.time = time;
        this.heat = heat;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getHeat() {
        return heat;
    }

    public void setHeat(double heat) {
        this.heat = heat;
    }
}

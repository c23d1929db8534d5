/*
 * Holds a time label and a single double value, each with a getter and setter.
 */
package com.zaldalio.hws3000en.model;

/**
 * One wind speed (m/s) reading with its time label.
 */
public class Wind {
    private String time;
    /**
     * Stored as given, with no range or unit check, so NaN or negatives are kept.
     */
    private double wind;

    public Wind(String time, double wind) {
        this.time = time;
        this.wind = wind;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getWind() {
        return wind;
    }

    public void setWind(double wind) {
        this.wind = wind;
    }
}

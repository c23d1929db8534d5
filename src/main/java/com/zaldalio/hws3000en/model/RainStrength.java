/*
 * Mutable value for one rain interval: a start time, an end time and a strength.
 */
package com.zaldalio.hws3000en.model;

public class RainStrength {
    private String start_time;

    private String end_time;

    private double strength;

    /**
     * The order is start, strength, end, which differs from the field order, so swapping the two
     * string arguments passes the compiler silently.
     */
    public RainStrength(String start_time, double strength, String end_time) {
        this.start_time = start_time;
        this.strength = strength;
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public double getStrength() {
        return strength;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setStrength(double strength) {
        this.strength = strength;
    }
}

/*
 * Pairs one time label with one double value, both replaceable after construction.
 */
package com.zaldalio.hws3000en.model;

/**
 * One temp reading with its time label.
 */
public class Temp {
    private String time;
    /**
     * No range or unit check is made, so any double, NaN included, is stored.
     */
    private double temp;

    public Temp(String time, double temp) {
        this.time = time;
        this.temp = temp;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }
}

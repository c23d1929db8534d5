/*
 * Holds one time label and one double value, each replaceable through its setter.
 */
package com.zaldalio.hws3000en.model;

/**
 * One cumulative rain (mm) reading with its time label.
 */
public class Rain {
    private String time;
    /**
     * Stored unchecked: any double, negative or NaN included, is kept as passed.
     */
    private double rain;

    public Rain(String time, double rain) {
        this.time = time;
        this.rain = rain;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getRain() {
        return rain;
    }

    public void setRain(double rain) {
        this.rain = rain;
    }
}

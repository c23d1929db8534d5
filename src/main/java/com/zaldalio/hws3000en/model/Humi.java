/*
 * Pairs a time label with one double value, both readable and replaceable through getters and
 * setters.
 */
package com.zaldalio.hws3000en.model;

/**
 * One water-vapour content (g/m³) reading with its time label.
 */
public class Humi {
    private String time;
    /**
     * Kept exactly as passed in; no range or unit check, and NaN is accepted.
     */
    private double humi;

    public Humi(String time, double humi) {
        this.time = time;
        this.humi = humi;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getHumi() {
        return humi;
    }

    public void setHumi(double humi) {
        this.humi = humi;
    }
}

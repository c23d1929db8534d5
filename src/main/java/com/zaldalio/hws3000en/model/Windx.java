/*
 * Mutable pair of a time string and a double windx value; the fields are private, so only the
 * constructor and the setters change them.
 */
package com.zaldalio.hws3000en.model;

public class Windx {
    private String time;
    private double windx;

    public Windx(String time, double windx) {
        this.time = time;
        this.windx = windx;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getWindx() {
        return windx;
    }

    public void setWindx(double windx) {
        this.windx = windx;
    }
}

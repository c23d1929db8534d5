/*
 * Mutable pair of a time string and a double uv value; both fields are public, so they can be
 * changed directly as well as through the setters.
 */
package com.zaldalio.hws3000en.model;

/**
 * 紫外线对象
 *
 *
 */
public class Uv {
    public String time;
    public double uv;

    public Uv(String time, double uv) {
        this.time = time;
        this.uv = uv;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUv(double uv) {
        this.uv = uv;
    }

    public String getTime() {
        return time;
    }

    public double getUv() {
        return uv;
    }
}

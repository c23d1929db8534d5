/*
 * Pairs a time string with a light reading. The fields are public, so they can change without
 * going through the setters.
 */
package com.zaldalio.hws3000en.model;

public class Light {
    public String time;
    public double light;
    public Light(String time, double light) {
        this.time = time;
        this.light = light;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLight(double light) {
        this.light = light;
    }

    public double getLight() {
        return light;
    }

    public String getTime() {
        return time;
    }
}

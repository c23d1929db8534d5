/*
 * Mutable value pairing a time string with a pressure reading, reached through getters and
 * setters.
 */
package com.zaldalio.hws3000en.model;

public class Pasca {
    private String time;
    private double pasca;

    public Pasca(String time, double pasca) {
        this.time = time;
        this.pasca = pasca;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getPasca() {
        return pasca;
    }

    public void setPasca(double pasca) {
        this.pasca = pasca;
    }
}

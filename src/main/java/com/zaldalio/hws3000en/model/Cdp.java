/*
 * Mutable pair of a time string and a double value, exposed both as public fields and through
 * accessors.
 */
package com.zaldalio.hws3000en.model;

public class Cdp {
	public String time;
	public double cdp;
	
	public Cdp(String time,double cdp){
		this.time = time;
		this.cdp = cdp;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setCdp(double cdp) {
		this.cdp = cdp;
	}

	public String getTime() {
		return time;
	}

	public double getCdp() {
		return cdp;
	}
	
}

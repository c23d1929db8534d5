/*
 * Abstract contract whose subclasses pull each numeric reading out of one raw string, every method
 * taking that same string and returning a double.
 */
package com.zaldalio.hws3000en.model;

public abstract class DataFactory {
	public abstract double getTemp(String s);

	public abstract double getHeat(String s);

	public abstract double getWind(String s);
	
	public abstract double getWindx(String s);

	public abstract double getNorth(String s);

	public abstract double getPasca(String s);

	public abstract double getRain(String s);
	
	public abstract double getHumi(String s);
	
	public abstract double getLight(String s);
	
	public abstract double getCdp(String s);
	
	public abstract double getUv(String s);
}

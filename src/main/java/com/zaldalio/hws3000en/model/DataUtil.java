/*
 * Reads eight numeric fields from fixed character slices of one sample string, skipping index 0;
 * each method returns Double.MAX_VALUE when its slice is all '/', else parses the slice with
 * Double.parseDouble, so callers must compare against that sentinel before using a value.
 */
package com.zaldalio.hws3000en.model;

/**
 * 从采样帧的固定位置读取各字段，字段全为 '/' 时表示缺测，返回 Double.MAX_VALUE
 */
public class DataUtil {
	/**
	 * 温度
	 */
	public static double getTemp(String data){
		// Slice [1,6) is five characters; a partly slashed slice such as "//3.5" is not caught and
		// makes parseDouble throw NumberFormatException.
		if(data.substring(1, 6).equals("/////")){
			return Double.MAX_VALUE;
		}else{
			return Double.parseDouble(data.substring(1, 6));
		}
	}
	
	/**
	 * getHeat 
	 */
	public static double getHeat(String data){
		if(data.substring(6, 11).equals("/////")){
			return Double.MAX_VALUE;
		}
		return Double.parseDouble(data.substring(6, 11));
	}
	
	/**
	 * 风向角 
	 */
	public static double getWind(String data){
		if(data.substring(11, 15).equals("////")){
			return Double.MAX_VALUE;
		}
		return Double.parseDouble(data.substring(11, 15));
	}
	
	/**
	 * 风力等级 
	 */
	public static double getWindX(String data){
		if(data.substring(15, 18).equals("///")){
			return Double.MAX_VALUE;
		}
		return Double.parseDouble(data.substring(15, 18));
	}
	
	/**
	 * 风速 
	 */
	public static double getNorth(String data){
		if(data.substring(18, 23).equals("/////")){
			return Double.MAX_VALUE;
		}
		return Double.parseDouble(data.substring(18, 23));
	}
	
	/**
	 * 大气压
	 */
	public static double getPasca(String data){
		if(data.substring(23, 29).equals("//////")){
			return Double.MAX_VALUE;
		}
		return Double.parseDouble(data.substring(23, 29));
	}
	
	/**
	 * 雨量
	 */
	public static double getRain(String data){
		if(data.substring(29, 36).equals("///////")){
			return Double.MAX_VALUE;
		}
		return Double.parseDouble(data.substring(29,36));
	}
	
	/**
	 * 电池电压
	 */
	public static double getV(String data){
		if(data.substring(36, 40).equals("////")){
			return Double.MAX_VALUE;
		}
		// Reads up to index 40, so any string shorter than 40 characters throws
		// StringIndexOutOfBoundsException here.
		return Double.parseDouble(data.substring(36,40));
	}
}

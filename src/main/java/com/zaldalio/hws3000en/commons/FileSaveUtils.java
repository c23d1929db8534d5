/*
 * Appends text to a file and builds timestamp strings to go with those writes.
 */
package com.zaldalio.hws3000en.commons;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileSaveUtils {
	public static  void saveFile(String msg,String fileName){
		File file=null;
		BufferedWriter bw = null;
		try {
			file=new File(fileName);
			// Passing true opens the file in append mode and creates it if it is missing. An
			// IOException is printed, and the caller is not told.
			bw=new BufferedWriter(new FileWriter(file,true));
			bw.write(msg);
			bw.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public static String getTime(){
		// Formats local time as year, month and day, then the time. A tab and a newline follow, so
		// each stamp ends its own line.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		return format.format(new Date(System.currentTimeMillis()))+"\t\n";
	}

}

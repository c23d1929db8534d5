package com.zaldalio.hws3000en.model;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LocationUtil {

    private static int du;
    private static int fen;
    private static double miao;

    /**
     * Splits decimal degrees into degrees, minutes and seconds, with seconds rounded away from
     * zero. 30.5 gives 30°30'0.0"; negative input puts the sign on every part.
     */
    public static  String getLocation(double point,int scale){
        du = (int) point;
        //由经度度分秒小数形式计算得到经度度分秒形式
        double minutes = (point - du) * 60;
        fen = (int) minutes;
        miao = (minutes - fen) * 60;

        BigDecimal bigDecimal = new BigDecimal(miao);
        BigDecimal bigDecimal1 = bigDecimal.setScale(scale, RoundingMode.UP);
        // Seconds that round up to 60 carry into the minutes, and 60 minutes into the degrees.
        if (bigDecimal1.abs().compareTo(BigDecimal.valueOf(60)) >= 0) {
            bigDecimal1 = BigDecimal.ZERO;
            fen += point < 0 ? -1 : 1;
            if (Math.abs(fen) == 60) {
                fen = 0;
                du += point < 0 ? -1 : 1;
            }
        }
        // 格式化经度度分秒
        return du + "°" + fen +
                "'" + bigDecimal1.doubleValue() + "\"";
    }

    /**
     * Rounds to 2 decimals away from zero: 12.341 gives 12.35.
     */
    public static  double getAlt(double alt){
        // The double's decimal text, so 12.3 stays 12.3 and is not rounded up from its binary tail.
        BigDecimal bigDecimal = BigDecimal.valueOf(alt);
        BigDecimal bigDecimal1 = bigDecimal.setScale(2, RoundingMode.UP);
        return bigDecimal1.doubleValue();
    }


}

package com.zaldalio.hws3000en.commons;

import java.math.BigDecimal;

public class DigitalUtil {
    /**
     * Truncates toward zero to pointNum decimals: 12.3456 with 2 gives 12.34, and -1.239 gives
     * -1.23.
     */
    public static float getPointData(float data, int pointNum) {
        // The float's decimal text, so 12.7f stays 12.7 and is not cut from 12.69999980926513671875.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(data));
        return bigDecimal.setScale(pointNum, BigDecimal.ROUND_DOWN).floatValue();
    }

    /**
     * A null Double throws NullPointerException when it is unboxed.
     */
    public static float getPointData(Double data, int pointNum) {
        BigDecimal b = BigDecimal.valueOf(data);
        float f = b.setScale(pointNum, BigDecimal.ROUND_DOWN).floatValue();
        return f;
    }
}

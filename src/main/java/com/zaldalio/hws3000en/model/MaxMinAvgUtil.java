package com.zaldalio.hws3000en.model;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class MaxMinAvgUtil {

    /**
     * 取数值型数组的最大值
     */
    public static double max(ArrayList<Double> nums) {
        // Starts from -MAX_VALUE because MIN_VALUE is the smallest positive double. An empty list
        // returns this start value.
        double max = -Double.MAX_VALUE;
        for (double num : nums) {
            if (max < num) {
                max = num;
            }
        }
        return max;
    }

    /**
     * 取数值型数组的最小值
     */
    public static double min(ArrayList<Double> nums) {
        // An empty list returns Double.MAX_VALUE.
        double min = Double.MAX_VALUE;
        for (double num : nums) {
            if (min > num) {
                min = num;
            }
        }
        return min;
    }

    /**
     * 取数值型数组的平均值
     */
    public static double avg(ArrayList<Double> nums,int scale) {
        // Adds the readings as decimals, so no binary tail (7.5 + 9.1 + ...) is rounded up.
        BigDecimal sum = BigDecimal.ZERO;
        for (double num : nums) {
            sum = sum.add(BigDecimal.valueOf(num));
        }
        // An empty list divides 0 by 0, which BigDecimal rejects with ArithmeticException.
        // Rounds away from zero: [1, 2] at scale 0 gives 2.
        return  sum.divide(BigDecimal.valueOf(nums.size()), scale, RoundingMode.UP).doubleValue();
    }

    /** The chart's bottom: 20% below min, also when min is negative. */
    public static double padBelow(double min) {
        return min * (min < 0 ? 1.2 : 0.8);
    }

    /** The chart's top: 20% above max, also when max is negative. */
    public static double padAbove(double max) {
        return max * (max < 0 ? 0.8 : 1.2);
    }

    /**
     * 取数值型数组的总和
     */
    public static double sum(ArrayList<Double> nums) {
        double sum = 0;
        for (double num : nums) {
            sum += num;
        }
        return sum;
    }


}

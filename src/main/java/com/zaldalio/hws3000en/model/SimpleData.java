/*
 * App-wide static values shared through the class itself. It holds four parallel ten-entry name
 * arrays, plus fields that stay 0, false or null until some caller assigns them.
 */
package com.zaldalio.hws3000en.model;

public class SimpleData {
    public static String wifiModule;
    public static int limit;
    public static int page_id;
    /**
     * Entry i in page_select_en, page_select_cn, pager_names_en and pager_names_cn names the same
     * reading. For example, index 8 is rainfall in all four, so the arrays must keep the same
     * order and length.
     */
    public static String [] page_select_en = new String[]{
            "Temperature","Humidity","Air pressure",
            "Dew Point","Wind speed","Wind direction",
            "Light","Ultraviolet","Rainfall","PWV"
    };
    public static String [] pager_names_cn = new String[]{
            "温度测量界面",
            "湿度测量界面",
            "气压测量界面",
            "露点测量界面",
            "风速测量界面",
            "风向测量界面",
            "光照测量界面",
            "紫外线测量界面",
            "雨量测量界面",
            "水汽含量测量界面"
    };
    public static String [] pager_names_en = new String[]{
            "Temperature measuring interface",
            "Humidity measuring interface",
            "Air pressure measuring interface",
            "Dew Point measuring interface",
            "Wind speed measuring interface",
            "Wind direction measuring interface",
            "Light measuring interface",
            "Ultraviolet measuring interface",
            "Rainfall measuring interface",
            "PWV measuring interface"
    };
    public static String [] page_select_cn = new String[]{
            "温度","湿度","气压",
            "露点","风速","风向",
            "光照","紫外线","雨量","水汽含量"
    };
    public static boolean isChinese;
    public static String time;
}

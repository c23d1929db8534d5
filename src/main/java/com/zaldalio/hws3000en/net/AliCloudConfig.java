/*
 * Holds process-wide connection settings as mutable static fields, shared by every caller.
 */
package com.zaldalio.hws3000en.net;

import java.util.List;

public class AliCloudConfig {

    public static List<String> devicesList;
    public static String ProductName = "";
    public static String ProductKey = "YOUR_PRODUCT_KEY";
    public static String ProductSecret = "YOUR_PRODUCT_SECRET";
    public static String hostname = "";
    public static String ClientId = "";
    public static boolean UseSSL = false;
    /**
     * Built once when the class initializes, so assigning ProductKey afterwards does not change
     * this host string.
     */
    public static String registerHostNmae = "ssl://" + ProductKey + ".iot-as-mqtt.cn-shanghai.aliyuncs.com:443";


    public static void initParam() {
    }
}

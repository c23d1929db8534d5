package com.zaldalio.hws3000en.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helpers for talking to the station's Wi-Fi module (LPT170) in command mode. Its address and
 * its command port are settings in the "module" preferences file, defaulting to the module's
 * own hotspot address and port 48899.
 */
public class Utils {
    public static final String PREFS_MODULE = "module";
    public static final String KEY_UDP_PORT = "udp_port";
    public static final String KEY_MODULE_IP = "module_ip";

    public static int getUdpPort(Context context) {
        return prefs(context).getInt(KEY_UDP_PORT, 48899);
    }

    public static String getModuleIp(Context context) {
        return prefs(context).getString(KEY_MODULE_IP, "10.10.100.254");
    }

    /** Every AT command the module takes ends in a carriage return. */
    public static String gernerateCMD(String cmd) {
        return cmd + "\r";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_MODULE, Context.MODE_PRIVATE);
    }
}

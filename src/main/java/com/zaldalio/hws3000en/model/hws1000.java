/*
 * Pulls single numeric readings out of a JSON object string, one static method per key, and checks
 * whether text parses as JSON. Each getter parses its input afresh, reads one key and returns
 * Double.MAX_VALUE when that key is absent or holds null, so callers must test for that sentinel
 * rather than for zero. The methods share no state, so reading several fields from one message
 * parses the same text once per call. Text that is not valid JSON makes the parse throw inside any
 * getter.
 */
package com.zaldalio.hws3000en.model;

import com.alibaba.fastjson.JSONObject;

public class hws1000 {
    public static double getTemp(String jsData) {
        // Stays as the result when "T" is missing or null; for example {"T":21.5} yields 21.5,
        // while {} or {"T":null} yields Double.MAX_VALUE.
        double temp = Double.MAX_VALUE;
        JSONObject jsonObject = JSONObject.parseObject(jsData);
        Object data = jsonObject.get("T");
        if (data != null && !data.equals(null)) {
            // getDoubleValue converts the stored value to double, so a numeric string such as
            // "21.5" is accepted as well as a number.
            temp = jsonObject.getDoubleValue("T");
        }
        return temp;
    }

    public static double getHeat(String jsData) {
        // Same pattern as getTemp, but it reads key "RH" and keeps Double.MAX_VALUE when that key
        // is absent.
        double wen = Double.MAX_VALUE;
        JSONObject jsonObject = JSONObject.parseObject(jsData);
        Object data = jsonObject.get("RH");
        if (data != null && !data.equals(null)) {
            wen = jsonObject.getDoubleValue("RH");
        }
        return wen;
    }

    public static double getWind(String jsData) {
        // Reads key "WS"; the sentinel stays when the key is missing or null.
        double speed = Double.MAX_VALUE;
        JSONObject jsonObject = JSONObject.parseObject(jsData);
        Object data = jsonObject.get("WS");
        if (data != null && !data.equals(null)) {
            speed = jsonObject.getDoubleValue("WS");
        }
        return speed;
    }

    public static double getWindx(String jsData) {
        // Reads key "WD" with the same sentinel rule.
        double jd = Double.MAX_VALUE;
        JSONObject jsonObject = JSONObject.parseObject(jsData);
        Object data = jsonObject.get("WD");
        if (data != null && !data.equals(null)) {
            jd = jsonObject.getDoubleValue("WD");
        }
        return jd;
    }

    public static double getNorth(String jsData) {
        // Reads key "MAG" with the same sentinel rule.
        double north = Double.MAX_VALUE;
        JSONObject jsonObject = JSONObject.parseObject(jsData);
        Object data = jsonObject.get("MAG");
        if (data != null && !data.equals(null)) {
            north = jsonObject.getDoubleValue("MAG");
        }
        return north;
    }

    public static double getPasca(String jsData) {
        // Reads key "AP" with the same sentinel rule.
        double pasca = Double.MAX_VALUE;
        JSONObject jsonObject = JSONObject.parseObject(jsData);
        Object data = jsonObject.get("AP");
        if (data != null && !data.equals(null)) {
            pasca = jsonObject.getDoubleValue("AP");
        }
        return pasca;
    }

    public static double getRain(String jsData) {
        // Reads key "RAIN" with the same sentinel rule.
        double rain = Double.MAX_VALUE;
        JSONObject jsonObject = JSONObject.parseObject(jsData);
        Object data = jsonObject.get("RAIN");
        if (data != null && !data.equals(null)) {
            rain = jsonObject.getDoubleValue("RAIN");
        }
        return rain;
    }

    public static double getHumi(String jsData) {
        // Reads key "HUMI" with the same sentinel rule.
        double humi = Double.MAX_VALUE;
        JSONObject jsonObject = JSONObject.parseObject(jsData);
        Object data = jsonObject.get("HUMI");
        if (data != null && !data.equals(null)) {
            humi = jsonObject.getDoubleValue("HUMI");
        }
        return humi;
    }

    public static double getLight(String jsData) {
        // Reads key "LIGHT" with the same sentinel rule.
        double Light = Double.MAX_VALUE;
        JSONObject jsonObject = JSONObject.parseObject(jsData);
        Object data = jsonObject.get("LIGHT");
        if (data != null && !data.equals(null)) {
            Light = jsonObject.getDoubleValue("LIGHT");
        }
        return Light;
    }

    public static double getUv(String jsData) {
        // Reads key "UV" with the same sentinel rule.
        double uv = Double.MAX_VALUE;
        JSONObject jsonObject = JSONObject.parseObject(jsData);
        Object data = jsonObject.get("UV");
        if (data != null && !data.equals(null)) {
            uv = jsonObject.getDoubleValue("UV");
        }
        return uv;
    }

    public static double getCdp(String jsData) {
        // Reads key "CDP" with the same sentinel rule.
        double cdp = Double.MAX_VALUE;
        JSONObject jsonObject = JSONObject.parseObject(jsData);
        Object data = jsonObject.get("CDP");
        if (data != null && !data.equals(null)) {
            cdp = jsonObject.getDoubleValue("CDP");
        }
        return cdp;
    }

    public static double getBattery(String jsData) {
        // Reads key "BAT" with the same sentinel rule.
        double battery = Double.MAX_VALUE;
        JSONObject jsonObject = JSONObject.parseObject(jsData);
        Object data = jsonObject.get("BAT");
        if (data != null && !data.equals(null)) {
            battery = jsonObject.getDoubleValue("BAT");
        }
        return battery;
    }

    public static boolean isJson(String content) {
        // Empty text returns false before any parse is tried; a null argument throws here instead
        // of returning false.
        if (content.isEmpty()) {
            return false;
        }
        boolean isJsonObj = true;
        boolean isJsonArray = true;
        // The two parses run independently, and an exception only marks that form as failed, so
        // text accepted by either one counts as JSON.
        try {
            JSONObject.parseObject(content);
        } catch (Exception e) {
            isJsonObj = false;
        }
        try {
            JSONObject.parseArray(content);
        } catch (Exception e) {
            isJsonArray = false;
        }
        if (isJsonObj || isJsonArray) {
            return true;
        }
        return false;
    }

}

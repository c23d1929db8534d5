package com.zaldalio.hws3000en.commons;

/**
 * Checks of keyboard input before it is parsed.
 */
public class RegxUtils {
    // A plain decimal number, negative or not, with digits on both sides of an optional point:
    // exactly what KeyWindow parses with Double.parseDouble right after. "" is not a number.
    public static boolean isDigit(String s) {
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }
}

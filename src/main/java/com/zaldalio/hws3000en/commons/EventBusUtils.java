/*
 * An immutable event that carries one message string; getInstance builds a new object on every
 * call and never returns a shared one.
 */
package com.zaldalio.hws3000en.commons;

public class EventBusUtils {
    public final String message;

    public static EventBusUtils getInstance(String message) {
        EventBusUtils eventBusUtils = new EventBusUtils(message);
        return eventBusUtils;
    }

    public EventBusUtils(String message) {
        this.message = message;
    }

}

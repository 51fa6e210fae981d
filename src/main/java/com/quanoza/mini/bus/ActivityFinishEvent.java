/*
 * Event object carrying one tag string, with three predefined tag constants; buildClearWebEvent
 * creates one tagged CLEAR_WEBS.
 */
package com.quanoza.mini.bus;

public class ActivityFinishEvent {
    public static String UPDATE_PASSWORD = "update_password";
    public static String CLEAR_ALL = "clear_all";
    public static String CLEAR_WEBS = "clear_webs";

    public String tag;

    public ActivityFinishEvent(String tag) {
        super();
        this.tag = tag;
    }

    public static ActivityFinishEvent buildClearWebEvent() {
        return new ActivityFinishEvent(CLEAR_WEBS);
    }
}

package com.alibaba.android.teleconf.utils;

/**
 * Holds the one listener that headset and media key presses go to while a call runs.
 */
public class HeadsetButtonUtil {
    private static final HeadsetButtonUtil INSTANCE = new HeadsetButtonUtil();

    public OnHeadSetListener listener;

    public static HeadsetButtonUtil getInstance() {
        return INSTANCE;
    }

    public interface OnHeadSetListener {
        void onClick();
    }
}

package com.alibaba.lightapp.runtime.plugin.device;

/** The device screen's page API. */
public class Screen {

    /** Set while a page has rotated the screen itself; the bar then keeps the page's orientation. */
    public static boolean sIsSetRotate;
}

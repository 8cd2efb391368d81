package com.alibaba.lightapp.runtime.home.navbar;

import org.json.JSONObject;

/** The page behind a nav bar: it gets the bar's events ("navTitle", "goBack", "navMenu", ...) and its clicks. */
public interface NavBarListener {

    void dispatchEvent(String event, JSONObject data);

    void onRightClick();

    /** The "open on top" item of the overflow: the page is stuck to the top of its session or portal. */
    void stickPage();

    /** The url of the page shown. */
    String getUrl();
}

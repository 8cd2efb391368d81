package com.alibaba.doraemon.impl.statistics.ut;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

/**
 * User tracking of pages: which page is entered, with which spm and properties.
 */
public class DoraemonUT {
    private static String currentPage;
    private static String currentSpmCnt;

    public static void trackPageEnter(Activity activity, String pageName, Bundle extras) {
        currentPage = pageName;
        Log.d("DoraemonUT", "enter " + pageName);
    }

    /** The page is entered; with force, even when it is the page entered last. */
    public static void trackPageEnter(Activity activity, String pageName, Bundle extras, boolean force) {
        if (force || pageName == null || !pageName.equals(currentPage)) {
            trackPageEnter(activity, pageName, extras);
        }
    }

    public static void updatePageSpmCnt(Activity activity, String spmCnt, Map<String, String> args) {
        currentSpmCnt = spmCnt;
    }

    /** Records a click on a control, with its properties and spm. */
    public static void uploadClickProps(Object page, String control, Map<String, String> props, String spm) {
        Log.d("DoraemonUT", "click " + control + " " + spm + " " + props);
    }

    /** Records a click on a control of the current page, with its properties. */
    public static void ctrlClicked(String control, Map<String, String> props) {
        Log.d("DoraemonUT", "click " + control + " " + props);
    }

    /** Records an event of the page (the current one when page is null), with its properties. */
    public static void customEvent(String page, String eventId, Map<String, String> args) {
        Log.d("DoraemonUT", "event " + (page == null ? currentPage : page) + " " + eventId + " " + args);
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    /** Records a click on a control with its properties and spm "d" part. */
    public static void uploadClickPropsWithSpmD(Object page, String control, Map<String, String> props, String spmD) {
        uploadClickProps(page, control, props, spmD);
    }

    /** Records a click on a control of the page, with its properties. */
    public static void ctrlClicked(String page, String control, Map<String, String> props) {
        Log.d("DoraemonUT", "click " + page + " " + control + " " + props);
    }

    /** Records that a control of the page was shown, with its properties. */
    public static void exposureManual(String page, String control, String arg1, String arg2, Map<String, String> args) {
        Log.d("DoraemonUT", "expose " + page + " " + control + " " + args);
    }
}

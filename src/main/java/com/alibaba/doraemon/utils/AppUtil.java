/*
 * Finds the root views of every window the process has attached, then uses them to judge whether
 * the app is in the background and to find the top visible Activity. getWindowViewList chooses its
 * source by API level. On 29+ it uses WindowInspector. On 17 to 28 it reflects on the views field
 * of the WindowManagerGlobal object, which is a List from 19 and an array before that. On 14 to 16
 * it reads the views array straight from WindowManagerImpl. Reflected classes and fields are
 * looked up once and cached in static fields. Any failure gives a null list, which callers report
 * as foreground or as no activity.
 */
package com.alibaba.doraemon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.inspector.WindowInspector;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class AppUtil {


    private static final String TAG = "AppUtil";

    private static Class sWindowManagerImplClass;
    private static Class sWindowManagerGlobalClass;

    private static Field sGlobalField;

    private static Field sViewListField;
    private static Field sViewArrayField;

    private static Field sViewArrayFieldV14;
    public static final String GLOBAL_FIELD_NAME = "mGlobal";
    public static final String VIEWS_FIELD_NAME = "mViews";
    /**
     * Each flag is set after the first lookup attempt, whether or not it succeeds. This keeps a
     * missing class or field from being searched for and logged again, since a null cache alone
     * cannot tell "failed" from "not tried".
     */
    private static boolean sHasFindViewList = false;
    private static boolean sHasFindViewArray = false;
    private static boolean sHasFindViewArrayV14 = false;
    private static boolean sHasFindGlobalField = false;
    private static boolean sHasFindWindowManagerImplClass = false;
    private static boolean sHasFindWindowManagerGlobalClass = false;

    /**
     * 检查应用程序的前后台状态
     */
    public static boolean isAppBackgroundCompat() {
        try {
            Context context = Doraemon.getContext();
            // A missing context is reported as foreground rather than background.
            if (context == null) return false;

            List viewList = getWindowViewList(context);

            // Background only when the list is non-null and none of its views is shown.
            return isAppBackgroundCompat(viewList);
        } catch (Throwable e) {
            DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
        }
        return false;
    }

    /**
     * 获取当前处于前台的Activity
     */
    public static Activity getForegroundTopActivityCompat() {
        Context context = Doraemon.getContext();
        if (context == null) return null;

        List viewList = getWindowViewList(context);

        return getForegroundTopActivityCompat(viewList);
    }

    public static List getWindowViewList(Context context) {
        try {
            // The highest level is tested first, so each device uses the newest source it
            // supports; below 14 nothing matches and null is returned.
            if (isCompatibleApiLevel(29)) {
                return getWindowViewsV29();
            } else if (isCompatibleApiLevel(19)) {
                return getWindowViewsV19(context);

            } else if (isCompatibleApiLevel(17)) {
                return getWindowViewsV17(context);

            } else if (isCompatibleApiLevel(14)) {
                return getWindowViewsV14(context);
            }
        } catch (Throwable e) {
            DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
        }
        return null;
    }

    private static List getWindowViewsV29() {
        // Q is API 29, so this repeats the caller's level check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? WindowInspector.getGlobalWindowViews() : null;
    }

    private static List getWindowViewsV19(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return null;

        // The mGlobal field of WindowManagerImpl holds the WindowManagerGlobal instance that owns
        // the view collection.
        Object windowManagerGlobal = AppUtil.getProperty(windowManager, AppUtil.getGlobalField());
        if (windowManagerGlobal == null) return null;

        // On 19+ mViews is expected to be a List; any other type gives null.
        Object viewList = AppUtil.getProperty(windowManagerGlobal, AppUtil.getViewListField());
        if (!(viewList instanceof List)) return null;

        return (List) viewList;
    }

    private static List getWindowViewsV17(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return null;

        Object windowManagerGlobal = AppUtil.getProperty(windowManager, AppUtil.getGlobalField());
        if (windowManagerGlobal == null) return null;

        // On 17 and 18 the same field name holds an array. Arrays.asList wraps it as a fixed-size
        // view of that array.
        Object viewArray = AppUtil.getProperty(windowManagerGlobal, AppUtil.getViewArrayField());
        if (viewArray == null || !viewArray.getClass().isArray()) return null;

        return Arrays.asList((Object[]) viewArray);
    }

    private static List getWindowViewsV14(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return null;

        // Before 17 there is no global object, so the array is read from the window manager
        // instance itself.
        Object viewArray = AppUtil.getProperty(windowManager, AppUtil.getViewArrayFieldV14());
        if (viewArray == null || !viewArray.getClass().isArray()) return null;

        return Arrays.asList((Object[]) viewArray);
    }


    private static boolean isAppBackgroundCompat(List viewList) {
        if (viewList == null) return false;

        // Non-View entries are skipped, so an empty list or one with no views returns true.
        for (Object obj : viewList) {
            if (!(obj instanceof View)) continue;

            View view = (View) obj;
            if (view.isShown()) {
                return false;
            }
        }

        return true;
    }

    private static Activity getForegroundTopActivityCompat(List viewList) {
        if (viewList == null) return null;

        boolean background = viewList.isEmpty();
        if (background) return null;

        // Walks from the end of the list, taking later windows as higher. The first shown window
        // whose content view belongs to a live Activity wins.
        for (int i = viewList.size() - 1; i >= 0; i--) {
            Object obj = viewList.get(i);
            if (!(obj instanceof View)) continue;

            View view = (View) obj;
            if (view.isShown()) {
                // Windows without an android.R.id.content view are skipped.
                View decorView = view.findViewById(android.R.id.content);
                if (decorView != null) {
                    // The content view's context may be a wrapper around the Activity, so it is
                    // unwrapped.
                    Activity ac = extractActivity(decorView.getContext());
                    // Finishing activities, and destroyed ones from API 17 on, are skipped, and the
                    // search goes on to earlier windows.
                    if (ac != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !ac.isDestroyed()) && !ac.isFinishing()) {
                        return ac;
                    }
                }
            }

        }

        return null;
    }

    /**
     * Follows getBaseContext through the ContextWrapper chain until an Activity appears. It
     * returns null for a null context or for a chain that ends in a non-wrapper.
     */
    public static Activity extractActivity(Context context) {
        Activity activity = null;
        while (true) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            } else if (context instanceof ContextWrapper) {
                Context baseContext = ((ContextWrapper) context).getBaseContext();
                context = baseContext;
            } else {
                break;
            }
        }
        return activity;
    }

    /**
     * For example, level 19 on a device with SDK 23 gives true.
     */
    public static boolean isCompatibleApiLevel(int level) {
        return Build.VERSION.SDK_INT >= level;
    }


    private static Class getWindowManagerImplClass() {
        if (sWindowManagerImplClass == null && !sHasFindWindowManagerImplClass) {
            try {
                sWindowManagerImplClass = Class.forName("android.view.WindowManagerImpl");
            } catch (ClassNotFoundException e) {
                DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
            }
            sHasFindWindowManagerImplClass = true;
        }
        return sWindowManagerImplClass;
    }

    private static Class getWindowManagerGlobalClass() {
        if (sWindowManagerGlobalClass == null && !sHasFindWindowManagerGlobalClass) {
            try {
                sWindowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            } catch (ClassNotFoundException e) {
                DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
            }
            sHasFindWindowManagerGlobalClass = true;
        }
        return sWindowManagerGlobalClass;
    }

    /**
     * When WindowManagerImpl is unavailable, neither the field nor its flag is set, and
     * getProperty then returns null for the null field.
     */
    private static Field getGlobalField() {
        Class windowManagerImplClass = getWindowManagerImplClass();
        if (windowManagerImplClass != null && sGlobalField == null && !sHasFindGlobalField) {
            try {
                sGlobalField = windowManagerImplClass.getDeclaredField(GLOBAL_FIELD_NAME);
            } catch (NoSuchFieldException e) {
                DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
            }
            sHasFindGlobalField = true;
        }
        return sGlobalField;
    }

    /**
     * This and getViewArrayField read the same mViews field of WindowManagerGlobal but cache it
     * separately. The caller decides by API level whether the value is a List or an array.
     */
    private static Field getViewListField() {
        Class windowManagerGlobalClass = getWindowManagerGlobalClass();
        if (windowManagerGlobalClass != null && sViewListField == null && !sHasFindViewList) {
            try {
                sViewListField = windowManagerGlobalClass.getDeclaredField(VIEWS_FIELD_NAME);
            } catch (NoSuchFieldException e) {
                DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
            }
            sHasFindViewList = true;
        }
        return sViewListField;
    }

    private static Field getViewArrayField() {
        Class windowManagerGlobalClass = getWindowManagerGlobalClass();
        if (windowManagerGlobalClass != null && sViewArrayField == null && !sHasFindViewArray) {
            try {
                sViewArrayField = windowManagerGlobalClass.getDeclaredField(VIEWS_FIELD_NAME);
            } catch (NoSuchFieldException e) {
                DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
            }
            sHasFindViewArray = true;
        }
        return sViewArrayField;
    }

    /**
     * Pre-17 variant: mViews is read from WindowManagerImpl instead of the global object.
     */
    private static Field getViewArrayFieldV14() {
        Class windowManagerImplClass = getWindowManagerImplClass();
        if (windowManagerImplClass != null && sViewArrayFieldV14 == null && !sHasFindViewArrayV14) {
            try {
                sViewArrayFieldV14 = windowManagerImplClass.getDeclaredField(VIEWS_FIELD_NAME);
            } catch (NoSuchFieldException e) {
                DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
            }
            sHasFindViewArrayV14 = true;
        }
        return sViewArrayFieldV14;
    }

    /**
     * A null field gives null. Only access and security errors are caught here; an
     * IllegalArgumentException from a wrong target object reaches the catch in getWindowViewList.
     */
    private static Object getProperty(Object object, Field field) {
        if (field == null) return null;
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException | SecurityException e) {
            DoraemonLog.e(TAG, e.getLocalizedMessage(), e);
        }
        return null;
    }

}

/*
 * Holds process-wide settings for blank-page detection as static state, read by the checking and
 * reporting code in this package. It keeps a default check delay and a default render-percent
 * threshold, per-page delay overrides, a list of page names that are never checked, an alarm
 * switch, a login flag and the pluggable page-name source. Setters can be called at any time, and
 * later reads see the new values.
 */
package com.alibaba.doraemon.impl.health.Statistics.blank;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BlankConfig {

    /**
     * Default delay in milliseconds (3 * 1000 = 3000) before a page is checked; getBlankInterval
     * falls back to it for empty or unconfigured names.
     */
    private static long sDefaultBlankInterval = 3 * 1000;
    /**
     * A check passes only when the recorded percent is strictly above this, so a page at exactly
     * 0.3 still counts as blank.
     */
    private static float sDefaultBlankPercent = 0.3f;

    private static boolean sNeedAlarm = false;
    private static boolean sIsLogin = false;

    private static IPageNameFetcher sIPageNameFetcher;

    /**
     * Per-page delay overrides keyed by page name; a later update for the same name replaces the
     * earlier value.
     */
    private static final Map<String, Long> mBlankIntervalMap = new ConcurrentHashMap<>();
    /**
     * Page names excluded from checking; add does not check for duplicates, which does not affect
     * contains.
     */
    private static final List<String> mBlackPageList = new CopyOnWriteArrayList<>();

    /**
     * 针对特定页面更新检测间隔时间
     *
     * @param pageName      PageName
     * @param blankInterval 间隔时间
     */
    public static void updateBlankInterval(String pageName, long blankInterval) {
        // Empty names are dropped, because getBlankInterval never looks them up and uses the
        // default for them.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        mBlankIntervalMap.put(pageName, blankInterval);
    }

    /**
     * 更新白屏默认检测间隔时间
     *
     * @param blankInterval 间隔时间
     */
    public static void updateBlankDefaultInterval(long blankInterval) {
        sDefaultBlankInterval = blankInterval;
    }

    /**
     * 将某个PageName加入黑名单，加入黑名单后将不进行白屏检测
     *
     * @param pageName PageName
     */
    public static void addToBlackList(String pageName) {
        mBlackPageList.add(pageName);
    }

    /**
     * 判断某个PageName是否在黑名单中
     *
     * @param pageName PageName
     * @return
     */
    public static boolean isInBlackList(String pageName) {
        return mBlackPageList.contains(pageName);
    }

    /**
     * 设置页面名称获取方式
     *
     * @param iPageNameFetcher PageNameFetcher
     */
    public static void setPageNameFetcher(IPageNameFetcher iPageNameFetcher) {
        sIPageNameFetcher = iPageNameFetcher;
    }

    /**
     * 页面名称获取方式
     *
     * @return
     */
    public static IPageNameFetcher getPageNameFetcher() {
        return sIPageNameFetcher;
    }

    /**
     * 获取某个页面的监控时间间隔
     *
     * @param pageName Page Name
     * @return
     */
    public static long getBlankInterval(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return sDefaultBlankInterval;
        }

        // Entries are only ever added, so the get after containsKey finds a value. Example: after
        // updateBlankInterval("Home", 5000), "Home" yields 5000 and any other name yields 3000.
        if (mBlankIntervalMap.containsKey(pageName)) {
            return mBlankIntervalMap.get(pageName);
        } else {
            return sDefaultBlankInterval;
        }
    }

    /**
     * 设置是否需要实时白屏报警
     *
     * @param isAlarm Is Alarm
     */
    public static void enableAlarm(boolean isAlarm) {
        sNeedAlarm = isAlarm;
    }

    /**
     * 判断是否需要实时白屏报警
     *
     * @return
     */
    public static boolean needAlarm() {
        return sNeedAlarm;
    }

    /**
     * 更新白屏默认检测百分比
     *
     * @param blankPercent 检测百分比
     */
    public static void updateBlankPercent(float blankPercent) {
        sDefaultBlankPercent = blankPercent;
    }

    /**
     * 获取白屏默认检测百分比
     *
     * @return
     */
    public static float getBlankPercent() {
        return sDefaultBlankPercent;
    }

    /**
     * 更新当前是否是登陆状态
     *
     * @param isLogin 是否登陆状态
     */
    public static void updateLoginStatus(boolean isLogin) {
        // BlankReporter reads this flag to decide whether an alarm gets a screenshot.
        sIsLogin = isLogin;
    }


    /**
     * 当前是否是登陆状态
     *
     * @return
     */
    public static boolean isLogin() {
        return sIsLogin;
    }


}

package com.alibaba.dingtalk.launcherbase.home;

/**
 * The badge of a tab app: a number, a dot, "new" or an image.
 */
public class TabAppNotificationModel {

    public enum TYPE {
        NUM, DOT, NEW, IMG
    }

    public int count;
    /** Further count carried beside the number. */
    public int extraCount;
    public TYPE type;
    /** What an IMG badge shows. */
    public String content;
    /** Higher wins when badges are merged. */
    public int priority;

    public TabAppNotificationModel(int count, TYPE type) {
        this(count, 0, type);
    }

    public TabAppNotificationModel(int count, int extraCount, TYPE type) {
        this.count = count;
        this.extraCount = extraCount;
        this.type = type;
    }
}

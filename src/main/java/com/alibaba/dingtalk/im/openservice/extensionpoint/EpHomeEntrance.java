package com.alibaba.dingtalk.im.openservice.extensionpoint;

import android.app.Activity;
import android.view.View;

import unnamed.EntranceItem;

/**
 * An entrance of the home entrance bar (the quick tools above the session list): the bar gives it
 * its host, shows its item while it is visible and tells it the width mode it lays out in.
 */
public abstract class EpHomeEntrance {
    /** How much room the bar gives each entrance: NORMAL first, NARROW when the row does not fit. */
    public enum WidthCalculateMode {
        NORMAL,
        NARROW
    }

    /** The bar that shows the entrance. */
    public interface Host {
        Activity getActivity();

        /** Lays the entrances out again and rebinds their items. */
        void refresh();
    }

    protected Host host;

    public void setHost(Host host) {
        this.host = host;
    }

    public abstract EntranceItem getEntranceItem();

    public boolean isVisible() {
        return true;
    }

    public void onClick(View v) {
    }

    /** The entrance's view is on screen. */
    public void onShow(View anchorView) {
    }

    public void notifyWidthModeChange(WidthCalculateMode mode) {
    }

    /** The width the entrance needs of the container's, 0 for its natural width. */
    public int getRequiredWidth(int containerWidth) {
        return 0;
    }

    public void destroy() {
    }
}

/*
 * Three fixed actions each pair two flags: whether to bandage, and whether to also finish the
 * activity; NOT sets neither, BANDAGE_FINISH sets both.
 */
package com.alibaba.android.dingtalk.crash_bandage.interfaces;

/**
 * BandageAction
 *
 */
public enum BandageAction {
    NOT(false, false),
    BANDAGE_ONLY(true, false),
    BANDAGE_FINISH(true, true);

    private final boolean mBandage;
    private final boolean mFinishActivity;

    BandageAction(boolean bandage, boolean finishActivity) {
        mBandage = bandage;
        mFinishActivity = finishActivity;
    }

    public final boolean isBandage() {
        return mBandage;
    }

    public final boolean needFinishActivity() {
        return mFinishActivity;
    }
}

package com.alibaba.alimei.framework.model;

import android.os.Parcelable;

/**
 * Base of the mail SDK's Parcelable models. Booleans cross a Parcel as ints through the paired
 * helpers below.
 */
public abstract class AbsBaseModel implements Parcelable {

    protected static boolean getBooleanValue(int value) {
        return value != 0;
    }

    protected static int getIntValue(boolean value) {
        return value ? 1 : 0;
    }
}

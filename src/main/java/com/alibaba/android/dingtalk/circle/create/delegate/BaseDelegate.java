package com.alibaba.android.dingtalk.circle.create.delegate;

import android.content.Context;

/**
 * One picked part of a post being written (a place, say): it keeps the picked value, shows it in its
 * view and converts it to and from the value the post carries.
 */
public abstract class BaseDelegate {
    public final Context context;
    /** The picked value, as the picker gives it; null when nothing is picked. */
    public Object data;

    public BaseDelegate(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The post's value of the picked one. */
    public abstract Object toDataObject(Object data);

    /** The picked value of the post's one. */
    public abstract Object fromDataObject(Object data);

    public abstract void bindView(Object data);

    /** Keeps the newly picked value (null clears it) and shows it. */
    public void updateData(Object data) {
        this.data = data;
        bindView(data);
    }

    /** The picked value as the post carries it. */
    public Object getGeoData() {
        return toDataObject(data);
    }

    /** Shows the post's value as the picked one. */
    public void setGeoData(Object dataObject) {
        updateData(fromDataObject(dataObject));
    }
}

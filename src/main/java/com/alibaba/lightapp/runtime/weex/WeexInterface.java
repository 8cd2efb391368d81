package com.alibaba.lightapp.runtime.weex;

import android.content.Context;

/** The runtime's Weex module: it makes the entries that show Weex pages. */
public class WeexInterface {
    private static WeexInterface sImpl = new WeexInterface();

    public static WeexInterface getInterfaceImpl() {
        return sImpl;
    }

    /** A new entry for a Weex page, shown in the given context. */
    public IWeexButler createWeexButler(Context context) {
        return new WeexButler(context);
    }
}

package com.alibaba.laiwang.alive;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the device reachable for pushes: the vendor push (xpn) keys the device is bound with, by type.
 */
public class AliveManager {
    private static final AliveManager INSTANCE = new AliveManager();
    private static boolean debuggable;
    private static SwitchProvider switchProvider;

    private Context context;
    private final Map<Integer, String[]> xpnKeys = new HashMap<>();

    public static AliveManager getInstance() {
        return INSTANCE;
    }

    public static void setDebuggable(boolean debug) {
        debuggable = debug;
    }

    public static void setSwitchProvider(SwitchProvider provider) {
        switchProvider = provider;
    }

    public static SwitchProvider getSwitchProvider() {
        return switchProvider;
    }

    public void init(Context context) {
        this.context = context;
    }

    public boolean isInited() {
        return context != null;
    }

    public void setXpnKeys(int type, String primaryKey, String secondaryKey) {
        xpnKeys.put(type, new String[]{primaryKey, secondaryKey});
    }

    /** Unbinds the device from pushes of the type (e.g. 2 when nobody is signed in). */
    public void unbindDevice(int type) {
        xpnKeys.remove(type);
    }
}

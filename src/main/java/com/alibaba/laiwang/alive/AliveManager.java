package com.alibaba.laiwang.alive;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the device reachable for pushes: which vendor push (xpn) types the device is bound to,
 * and the keys of each type.
 */
public class AliveManager {
    private static final AliveManager INSTANCE = new AliveManager();
    private static volatile boolean debuggable;
    private static volatile SwitchProvider switchProvider;

    private final Set<Integer> boundTypes = new CopyOnWriteArraySet<Integer>();
    private final Map<Integer, String[]> xpnKeys = new ConcurrentHashMap<Integer, String[]>();
    private volatile Context context;

    public static AliveManager getInstance() {
        return INSTANCE;
    }

    public static void setDebuggable(boolean debug) {
        debuggable = debug;
    }

    public static void setSwitchProvider(SwitchProvider provider) {
        switchProvider = provider;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The keys of a vendor push type; the device is bound to that type from now on. */
    public void setXpnKeys(int type, String primaryKey, String secondaryKey) {
        if (primaryKey == null && secondaryKey == null) {
            return;
        }
        xpnKeys.put(type, new String[]{primaryKey, secondaryKey});
        boundTypes.add(type);
    }

    /** Unbinds the device from pushes of the type (e.g. 2 when nobody is signed in). */
    public void unbindDevice(int type) {
        boundTypes.remove(type);
    }
}

package com.alibaba.laiwang.alive;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the device reachable for pushes: which vendor push (xpn) types the device is bound to.
 */
public class AliveManager {
    private static final AliveManager INSTANCE = new AliveManager();
    private final Set<Integer> boundTypes = new CopyOnWriteArraySet<Integer>();

    public static AliveManager getInstance() {
        return INSTANCE;
    }

    /** Unbinds the device from pushes of the type (e.g. 2 when nobody is signed in). */
    public void unbindDevice(int type) {
        boundTypes.remove(type);
    }
}

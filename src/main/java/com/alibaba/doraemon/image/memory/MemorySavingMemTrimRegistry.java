package com.alibaba.doraemon.image.memory;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application's registry: it trims everything signed up once the system says memory runs low
 * (onLowMemory, or a trim level from TRIM_MEMORY_RUNNING_LOW up).
 */
public final class MemorySavingMemTrimRegistry implements MemoryTrimmableRegistry, ComponentCallbacks2 {
    private static MemorySavingMemTrimRegistry sInstance;
    private final List<MemoryTrimmable> trimmables = new CopyOnWriteArrayList<>();

    private MemorySavingMemTrimRegistry() {
    }

    public static synchronized MemorySavingMemTrimRegistry getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MemorySavingMemTrimRegistry();
            if (context != null) {
                context.getApplicationContext().registerComponentCallbacks(sInstance);
            }
        }
        return sInstance;
    }

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        if (trimmable != null && !trimmables.contains(trimmable)) {
            trimmables.add(trimmable);
        }
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.remove(trimmable);
    }

    private void trimAll() {
        for (MemoryTrimmable trimmable : trimmables) {
            trimmable.trim();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (level >= TRIM_MEMORY_RUNNING_LOW) {
            trimAll();
        }
    }

    @Override
    public void onLowMemory() {
        trimAll();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}

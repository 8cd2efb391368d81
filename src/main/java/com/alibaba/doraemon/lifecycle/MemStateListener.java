package com.alibaba.doraemon.lifecycle;

/** Told when the system asks the application to trim its memory, or says memory is low. */
public interface MemStateListener {
    void onTrimMemory(int level);

    void onLowMemory();
}

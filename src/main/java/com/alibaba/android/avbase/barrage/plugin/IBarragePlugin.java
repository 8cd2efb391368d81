package com.alibaba.android.avbase.barrage.plugin;

/** The barrage (comment) window a live player shows its comments in. */
public interface IBarragePlugin {
    void release();
}

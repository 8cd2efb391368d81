package com.alibaba.android.dingtalk.live.barrage.live;

/** Told when the server turns barrages off for a live (degraded) or on again. */
public interface IBarrageDegradeListener {
    void onBarrageDegrade(boolean degraded);
}

package com.alibaba.android.dingtalk.live.ui.replay;

/** The replay being played in this process (its live, its position); released when a live starts. */
public final class ReplayManager {

    public static final class SingletonHolder {
        private static final ReplayManager INSTANCE = new ReplayManager();

        public static ReplayManager getInstance() {
            return INSTANCE;
        }
    }

    public String liveUuid;
    public long progress;

    public void release() {
        liveUuid = null;
        progress = 0;
    }
}

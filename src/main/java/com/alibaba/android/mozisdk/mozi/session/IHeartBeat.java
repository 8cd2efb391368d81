package com.alibaba.android.mozisdk.mozi.session;

/** Keeps a joined conference alive on the server and its push sequence in order. */
public interface IHeartBeat {
    void setActivated(boolean activated);

    void setHeartBeatPeriod(long period);

    void setLocalPushVersion(long version);

    void addServerPushVersion(long version);
}

/*
 * Holds the preference key names for a sync position; buildKey appends a per-user suffix to each
 * name and records the open id.
 */
package com.alibaba.wukong.sync;

public class SharedPrefKey {

    public String SYNC_PTS = "WK_SYNC_PTS_";

    public String SYNC_SEQ = "WK_SYNC_SEQ_";

    public String SYNC_TIME = "WK_SYNC_TIME_";

    public String SYNC_H_PTS = "WK_SYNC_H_PTS_";

    public String SYNC_TOOLONG2_TAG = "WK_SYNC_TOOLONG2_TAG";

    public long openId;

    @Override
    public String toString() {
        return "SharedPrefKey{" +
                "openId=" + openId +
                '}';
    }
}

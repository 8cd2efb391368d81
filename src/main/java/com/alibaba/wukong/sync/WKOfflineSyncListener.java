/*
 * Callbacks for the start and end of offline sync, flagged when tooLong2.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.WKListener;

public interface WKOfflineSyncListener extends WKListener {
    void onEndSync(boolean isTooLong2);

    void onStartSync(boolean isTooLong2);
}

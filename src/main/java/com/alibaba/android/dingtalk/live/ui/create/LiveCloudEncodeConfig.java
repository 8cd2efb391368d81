/*
 * Holds one LiveEncodeInfo per videoDefinition, so looking up a clarity level returns its encode
 * settings.
 */
package com.alibaba.android.dingtalk.live.ui.create;

import java.io.Serializable;
import java.util.HashMap;

public class LiveCloudEncodeConfig implements Serializable {

    /**
     * A fixed ID keeps earlier serialized forms readable after fields change.
     */
    private static final long serialVersionUID = -1907721066409231425L;
    private final HashMap<Integer, LiveEncodeInfo> mLiveEncodeInfoHashMap = new HashMap<>();

    public void put(LiveEncodeInfo liveEncodeInfo) {
        // Null entries are dropped; a second entry with the same videoDefinition replaces the
        // first.
        if (liveEncodeInfo == null) {
            return;
        }
        mLiveEncodeInfoHashMap.put(liveEncodeInfo.videoDefinition, liveEncodeInfo);
    }

    /**
     * 根据清晰度获取配置
     *
     * @param videoDefinition 清晰度
     * @return null for not found
     */
    public LiveEncodeInfo get(int videoDefinition) {
        return mLiveEncodeInfoHashMap.get(videoDefinition);
    }

    public boolean isEmpty() {
        // True until a non-null entry has been put.
        return mLiveEncodeInfoHashMap.size() == 0;
    }

    @Override
    public String toString() {
        return "LiveCloudConfig{" +
                "liveEncodeInfoHashMap=" + mLiveEncodeInfoHashMap +
                '}';
    }
}

package com.alibaba.alimei.restfulapi.v2.response;

/** A space as it stands: how many dentries it holds and the bytes its files take. */
public class SpaceUpdateResult extends DentryBaseResult {
    private String spaceId;
    private long dentryCount;
    private long usedSize;

    public String getSpaceId() {
        return spaceId;
    }

    public long getDentryCount() {
        return dentryCount;
    }

    public long getUsedSize() {
        return usedSize;
    }
}

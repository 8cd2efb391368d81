package com.alibaba.wukong.sync.impl;

import com.alibaba.wukong.idl.sync.models.SyncTopicModel;

import unnamed.DataUtils;

/** The sync position of one topic (and unit): pts, seq, high pts, time and the tooLong2 tag. */
public class SyncInfo {
    public long mPts;
    public long mSeq;
    public long mTimestamp;
    public long mHighPts;
    public String mTooLong2Tag;
    public String mTopic;
    public String mUnit;

    /** The position the server gave for a topic; null for none. */
    public static SyncInfo fromModel(SyncTopicModel model) {
        if (model == null) {
            return null;
        }
        SyncInfo info = new SyncInfo();
        info.mPts = DataUtils.toLong(model.pts);
        info.mSeq = DataUtils.toLong(model.seq);
        info.mHighPts = DataUtils.toLong(model.highPts);
        info.mTimestamp = DataUtils.toLong(model.timestamp);
        info.mTooLong2Tag = model.tooLong2Tag;
        info.mTopic = model.topic;
        return info;
    }

    public SyncInfo cloneSyncInfo() {
        SyncInfo info = new SyncInfo();
        info.mPts = mPts;
        info.mSeq = mSeq;
        info.mTimestamp = mTimestamp;
        info.mHighPts = mHighPts;
        info.mTooLong2Tag = mTooLong2Tag;
        info.mTopic = mTopic;
        info.mUnit = mUnit;
        return info;
    }

    @Override
    public String toString() {
        return "{topic=" + mTopic + ", unit=" + mUnit + ", pts=" + mPts + ", seq=" + mSeq + ", highPts=" + mHighPts
                + ", time=" + mTimestamp + ", tooLong2Tag=" + mTooLong2Tag + "}";
    }
}

package com.alibaba.android.dingtalkim.base.model;

/**
 * One emotion of a pack: its id, the media id of its picture, the pack it belongs to, its type and name.
 */
public class EmotionDetailObject {
    public long emotionId;
    public String emotionMediaId;
    public long packageId;
    public int type;
    public String name;
}

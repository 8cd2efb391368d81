package com.alibaba.android.dingtalkim.topic.object;

/**
 * The emotion a reply tip of a topic tells about.
 */
public class TipValueObject {
    public int emotionTypeV2;
    public String emotionName;
    public TextEmotionObject textEmotion;
}

package com.alibaba.android.dingtalkim.topic.object;

/**
 * One emotion replied to a message: an emotion by name (types below 2) or a text emotion (type 2).
 */
public class EmotionTypeObject {
    public int emotionTypeV2;
    public String emotionName;
    public TextEmotionObject textEmotion;
}

package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkim.topic.model.TextEmotion;

import java.util.List;

/**
 * One emotion shown under a topic message: the emotion, how many replied it and some of who did.
 */
public class TopicSampleEmotionsObject {
    public String name;
    public int emotionTypeV2;
    public TextEmotion textEmotion;
    public List<Long> uids;
    public int count;
}

package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkim.topic.model.TextEmotion;

import java.io.Serializable;

/**
 * A text emotion: a few characters drawn on a background, saved by a person to reply with.
 */
public class TextEmotionObject implements Serializable {
    public String emotionId;
    public String emotionName;
    public String text;
    public String backgroundId;
    public String backgroundMediaId;
    public String backgroundMediaIdForPanel;

    public static TextEmotionObject fromIdl(TextEmotion model) {
        if (model == null) {
            return null;
        }
        TextEmotionObject o = new TextEmotionObject();
        o.emotionId = model.emotionId;
        o.emotionName = model.emotionName;
        o.text = model.text;
        o.backgroundId = model.backgroundId;
        o.backgroundMediaId = model.backgroundMediaId;
        o.backgroundMediaIdForPanel = model.backgroundMediaIdForPanel;
        return o;
    }

    public static TextEmotion toIdl(TextEmotionObject o) {
        if (o == null) {
            return null;
        }
        TextEmotion model = new TextEmotion();
        model.emotionId = o.emotionId;
        model.emotionName = o.emotionName;
        model.text = o.text;
        model.backgroundId = o.backgroundId;
        model.backgroundMediaId = o.backgroundMediaId;
        model.backgroundMediaIdForPanel = o.backgroundMediaIdForPanel;
        return model;
    }
}

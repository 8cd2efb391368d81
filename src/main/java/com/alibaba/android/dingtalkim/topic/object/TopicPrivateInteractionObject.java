package com.alibaba.android.dingtalkim.topic.object;

import java.util.List;

/**
 * What the signed-in person replied to a message (its "interaction" private extension): the
 * emotions, by name and in full, and the version of that reply state.
 */
public class TopicPrivateInteractionObject {
    public List<String> mRepliedEmotionNames;
    public List<EmotionTypeObject> mRepliedEmotions;
    public long version;
}

package com.alibaba.android.dingtalkbase.widgets;

/**
 * The built-in emotions of text: each by the key it is written with.
 */
public final class EmotionParser {
    private EmotionParser() {
    }

    /** A built-in emotion, by its key. */
    public static class Emotion {
        public final String key;
        /** Its drawable; 0 when the program has none. */
        public int resId;

        public Emotion(String key) {
            this.key = key;
        }
    }

    /**
     * The built-in emotion written with the key (one emoji the program has a drawable for); null
     * for any other key.
     */
    public static Emotion findEmotion(String key) {
        if (key == null || key.isEmpty() || key.codePointCount(0, key.length()) != 1) {
            return null;
        }
        int resId = com.alibaba.android.rimet.emoj.EmojIcons.getEmojiResource(key.codePointAt(0));
        if (resId == 0) {
            return null;
        }
        Emotion emotion = new Emotion(key);
        emotion.resId = resId;
        return emotion;
    }
}

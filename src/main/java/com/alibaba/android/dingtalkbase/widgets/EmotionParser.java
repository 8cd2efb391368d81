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

        public Emotion(String key) {
            this.key = key;
        }
    }
}

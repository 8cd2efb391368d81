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
     * The built-in emotion written with the key (one emoji, drawn by the drawable "emoji_" plus its
     * code point in hex); null for any other key.
     */
    public static Emotion findEmotion(String key) {
        if (key == null || key.isEmpty() || key.codePointCount(0, key.length()) != 1) {
            return null;
        }
        try {
            java.lang.reflect.Field field = unnamed.EmojiResources.EmojiDrawables.class
                    .getDeclaredField("emoji_" + Integer.toHexString(key.codePointAt(0)));
            Emotion emotion = new Emotion(key);
            emotion.resId = field.getInt(null);
            return emotion;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }
}

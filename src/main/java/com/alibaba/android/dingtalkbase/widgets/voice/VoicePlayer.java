package com.alibaba.android.dingtalkbase.widgets.voice;

/**
 * The one voice player of the program: the voice views play through it, one voice at a time.
 */
public final class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();
    /** The key of the voice playing; null when none is. */
    private String playingKey;

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    /** Plays the voice of the key (the one before stops). */
    void play(String key) {
        playingKey = key;
    }

    /** Whether the voice of the key plays. */
    boolean isPlaying(String key) {
        return key != null && key.equals(playingKey);
    }

    /** Stops the voice that plays, if any. */
    public void stop() {
        playingKey = null;
    }
}

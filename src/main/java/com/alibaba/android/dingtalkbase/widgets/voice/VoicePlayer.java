package com.alibaba.android.dingtalkbase.widgets.voice;

/**
 * The one voice player of the program. No voice view is ever shown, so no voice plays through it.
 */
public final class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    /** Stops the voice that plays, if any (none does). */
    public void stop() {
    }
}

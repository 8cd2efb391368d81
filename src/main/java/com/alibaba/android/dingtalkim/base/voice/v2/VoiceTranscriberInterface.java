package com.alibaba.android.dingtalkim.base.voice.v2;

/** Turns a voice message into text; VoiceTranscriberProvider hands out the one in use. */
public interface VoiceTranscriberInterface {
}

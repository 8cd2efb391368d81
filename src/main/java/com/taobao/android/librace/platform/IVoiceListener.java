package com.taobao.android.librace.platform;

/**
 * Told by the engine when an effect plays a sound.
 */
public interface IVoiceListener {
    void onVoice(String path);
}

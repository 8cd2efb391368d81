// Stands in for the "AUDIOEX" artifact's engine (the extended player and recorder of opus and ogg voice,
// a native codec in the program). Nothing is played or recorded.
package com.alibaba.doraemon.impl.audio;

import android.content.Context;

import com.alibaba.doraemon.audio.AudioMagicianEx;

public class AudioMagicianWrapper implements AudioMagicianEx {

    public AudioMagicianWrapper(Context context) {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isRecording() {
        return false;
    }
}

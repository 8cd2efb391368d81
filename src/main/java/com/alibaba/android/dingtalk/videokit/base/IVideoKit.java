package com.alibaba.android.dingtalk.videokit.base;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.MediaAspectRatio;

import com.alibaba.android.dingtalk.videokit.base.sdk.LogAdapter;
import unnamed.HardwareCodecParams;

/** A video player of the video kit: its view, its source and codec settings, and playback. */
public interface IVideoKit {
    void initConfig(HardwareCodecParams params);

    HardwareCodecParams getConfig();

    /** A request setting of the player (a header such as "Cookie"), by name. */
    void putConfig(String key, String value);

    String getConfig(String key);

    void setEnableAudioPlayOnly(boolean audioOnly);

    void setLogAdapter(LogAdapter adapter);

    void setPropertyLong(int key, long value);

    void setPropertyFloat(int key, float value);

    int getCurrentPosition();

    void setKeepScreenOn(boolean keepScreenOn);

    ViewGroup getView();

    /** The view the picture is drawn on (a TextureView where the kit renders to one). */
    View getMediaRenderView();

    void setVideoPath(String path);

    void setMediaAspectRatio(MediaAspectRatio ratio);

    /** The CDN address the stream is fetched from, as a DNS lookup of its host gave it. */
    void setCdnIP(String ip);

    void setup();

    void start();

    void pause();

    void seekTo(int position);

    boolean isPlaying();

    boolean isLoop();

    int getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void onCompletion();

    void release();

    void destroy();

    void registerMediaLifecycleListener(IMediaPlayLifecycleListener listener);

    void unregisterMediaLifecycleListener(IMediaPlayLifecycleListener listener);
    /** Releases the player; clearState also forgets where it was. */
    void release(boolean clearState);

    /** The player's state: 0 idle, 3 playing, 4 paused. */
    int getCurrentState();

    void setTimeout(long timeoutUs);

    /** The caller handles the audio focus itself. */
    void disableRequestAudioFocus();

    void enableWaterMask(boolean enable);
}

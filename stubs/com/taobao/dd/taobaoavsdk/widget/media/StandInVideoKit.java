// Stands in for the maker's AV SDK player that the video kit wraps: there is no decoder, so the
// picture stays empty and the duration and size are unknown (0). It keeps its source, settings,
// position and state, and tells its lifecycle listeners each step as the real player would:
// prepared on setup, start/play on start, pause, seek, completion and close.
package com.taobao.dd.taobaoavsdk.widget.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;
import com.alibaba.android.dingtalk.videokit.base.sdk.MediaAspectRatio;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.dingtalk.videokit.base.sdk.LogAdapter;
import unnamed.HardwareCodecParams;

public class StandInVideoKit implements IVideoKit, IMediaPlayer {
    private final FrameLayout view;
    private final List<IMediaPlayLifecycleListener> listeners = new ArrayList<IMediaPlayLifecycleListener>();
    private HardwareCodecParams config;
    private String path;
    private boolean prepared;
    private boolean playing;
    private int position;
    private final java.util.Map<String, String> settings = new java.util.HashMap<String, String>();
    private final java.util.Map<Integer, Number> properties = new java.util.HashMap<Integer, Number>();
    private boolean audioOnly;
    private LogAdapter logAdapter;
    private MediaAspectRatio aspectRatio = MediaAspectRatio.DW_FIT_CENTER;
    private String cdnIp;

    public StandInVideoKit(Context context) {
        view = new FrameLayout(context);
    }

    @Override
    public void initConfig(HardwareCodecParams params) {
        config = params;
    }

    @Override
    public HardwareCodecParams getConfig() {
        return config;
    }

    @Override
    public void putConfig(String key, String value) {
        settings.put(key, value);
    }

    @Override
    public String getConfig(String key) {
        return settings.get(key);
    }

    @Override
    public void setEnableAudioPlayOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    @Override
    public void setLogAdapter(LogAdapter adapter) {
        logAdapter = adapter;
    }

    @Override
    public void setPropertyLong(int key, long value) {
        properties.put(key, value);
    }

    @Override
    public void setPropertyFloat(int key, float value) {
        properties.put(key, value);
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        view.setKeepScreenOn(keepScreenOn);
    }

    @Override
    public ViewGroup getView() {
        return view;
    }

    @Override
    public View getMediaRenderView() {
        // No decoder draws a picture: the kit's own view stands for the render view.
        return view;
    }

    @Override
    public void setMediaAspectRatio(MediaAspectRatio ratio) {
        aspectRatio = ratio;
    }

    @Override
    public void setCdnIP(String ip) {
        cdnIp = ip;
    }

    @Override
    public void setVideoPath(String path) {
        this.path = path;
        prepared = false;
    }

    @Override
    public void setup() {
        if (path == null || prepared) {
            return;
        }
        prepared = true;
        position = 0;
        for (IMediaPlayLifecycleListener listener : copy()) {
            listener.onMediaPrepared(this);
        }
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        for (IMediaPlayLifecycleListener listener : copy()) {
            listener.onMediaStart(this);
            listener.onMediaPlay(this);
        }
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        for (IMediaPlayLifecycleListener listener : copy()) {
            listener.onMediaPause(this, false);
        }
    }

    @Override
    public void seekTo(int position) {
        if (!prepared) {
            return;
        }
        this.position = Math.max(0, position);
        for (IMediaPlayLifecycleListener listener : copy()) {
            listener.onMediaSeekTo(this.position);
            listener.onMediaSeekComplete(this);
            listener.onMediaProgressChanged(this.position, 0, getDuration());
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isLoop() {
        return config != null && config.playMode == 1;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void onCompletion() {
        playing = false;
        for (IMediaPlayLifecycleListener listener : copy()) {
            listener.onMediaComplete(this);
        }
    }

    @Override
    public void release() {
        if (!prepared) {
            return;
        }
        prepared = false;
        playing = false;
        for (IMediaPlayLifecycleListener listener : copy()) {
            listener.onMediaClose();
        }
    }

    @Override
    public void destroy() {
        listeners.clear();
        view.removeAllViews();
    }

    @Override
    public void registerMediaLifecycleListener(IMediaPlayLifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterMediaLifecycleListener(IMediaPlayLifecycleListener listener) {
        listeners.remove(listener);
    }

    private List<IMediaPlayLifecycleListener> copy() {
        return new ArrayList<IMediaPlayLifecycleListener>(listeners);
    }
    private long timeoutUs;
    private boolean requestAudioFocus = true;
    private boolean waterMask;

    @Override
    public void release(boolean clearState) {
        release();
        if (clearState) {
            position = 0;
        }
    }

    @Override
    public int getCurrentState() {
        return playing ? 3 : prepared ? 4 : 0;
    }

    @Override
    public void setTimeout(long timeoutUs) {
        this.timeoutUs = timeoutUs;
    }

    @Override
    public void disableRequestAudioFocus() {
        requestAudioFocus = false;
    }

    @Override
    public void enableWaterMask(boolean enable) {
        waterMask = enable;
    }
}

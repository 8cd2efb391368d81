package com.alibaba.android.rimet.video.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a video on a texture: from a file descriptor, once its surface is there.
 */
public class DdTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer player;
    private MediaPlayer.OnCompletionListener completionListener;
    private AssetFileDescriptor pending;

    public DdTextureVideoView(Context context) {
        this(context, null);
    }

    public DdTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setVideo(AssetFileDescriptor asset) {
        this.pending = asset;
        if (isAvailable()) {
            play(new Surface(getSurfaceTexture()));
        }
    }

    private void play(Surface surface) {
        if (pending == null) {
            return;
        }
        try {
            release();
            player = new MediaPlayer();
            player.setSurface(surface);
            player.setDataSource(pending.getFileDescriptor(), pending.getStartOffset(), pending.getLength());
            player.setOnCompletionListener(completionListener);
            player.prepare();
            player.start();
        } catch (Exception e) {
            if (completionListener != null) {
                completionListener.onCompletion(player);
            }
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        play(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

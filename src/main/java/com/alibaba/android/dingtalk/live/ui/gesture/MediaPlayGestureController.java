package com.alibaba.android.dingtalk.live.ui.gesture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;

/**
 * The player's gestures: a tap, a double tap, a long press (fast play while held), a pinch that
 * zooms the picture, and drags: across to seek, up and down to set the brightness (left half) or
 * the volume (right half), in percent.
 */
public final class MediaPlayGestureController extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {

    public interface IDoubleTapListener {
        boolean onDoubleTap();
    }

    public interface ITransformListener {
        void onReset();

        void onTransform();
    }

    public interface IAdjustListener {
        void longPress(boolean pressed);

        void updateBrightness(int value);

        void updateVideoProgress(long position, long duration);

        void updateVolume(int value);
    }

    /** The picture the pinch zooms. */
    private static TextureView textureView;

    private final View view;
    private final GestureDetector detector;
    private final ScaleGestureDetector scaleDetector;
    View.OnClickListener singleTapListener;
    IDoubleTapListener doubleTapListener;
    ITransformListener transformListener;
    IAdjustListener adjustListener;
    IVideoKit videoKit;
    boolean enabled = true;
    /** A touch the gestures take is reported as taken even where no gesture answered it. */
    public boolean eatTouch = true;
    private boolean longPressed;
    private int dragMode; // 0 none, 1 seek, 2 brightness, 3 volume
    private float dragStart;
    private long seekPosition;
    private float scale = 1f;

    public MediaPlayGestureController(View view) {
        this.view = view;
        detector = new GestureDetector(view.getContext(), this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), this);
    }

    public static void bindTextureView(TextureView view) {
        textureView = view;
    }

    public boolean isGestureActive() {
        return dragMode != 0 || scale != 1f || scaleDetector.isInProgress();
    }

    /** Ends a press or drag going on (the screen leaves). */
    public void pause() {
        onTouchEnd();
    }

    public void reset() {
        scale = 1f;
        if (textureView != null) {
            textureView.setTransform(new Matrix());
        }
        if (transformListener != null) {
            transformListener.onReset();
        }
    }

    boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        boolean handled = detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            onTouchEnd();
        }
        return eatTouch || handled;
    }

    private void onTouchEnd() {
        if (longPressed && adjustListener != null) {
            adjustListener.longPress(false);
        }
        if (dragMode == 1 && videoKit != null) {
            videoKit.seekTo((int) seekPosition);
        }
        longPressed = false;
        dragMode = 0;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (singleTapListener != null) {
            singleTapListener.onClick(view);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return doubleTapListener != null && doubleTapListener.onDoubleTap();
    }

    @Override
    public void onLongPress(MotionEvent e) {
        longPressed = true;
        if (adjustListener != null) {
            adjustListener.longPress(true);
        }
    }

    @Override
    public boolean onScroll(MotionEvent down, MotionEvent e, float dx, float dy) {
        if (adjustListener == null || down == null || scaleDetector.isInProgress() || longPressed) {
            return false;
        }
        Context context = view.getContext();
        if (dragMode == 0) {
            boolean across = Math.abs(e.getX() - down.getX()) > Math.abs(e.getY() - down.getY());
            dragMode = across ? 1 : down.getX() < view.getWidth() / 2f ? 2 : 3;
            dragStart = dragMode == 1 ? (videoKit == null ? 0 : videoKit.getCurrentPosition()) : current(context);
        }
        if (dragMode == 1) {
            long duration = videoKit == null ? 0 : videoKit.getDuration();
            seekPosition = Math.max(0, Math.min(duration, (long) (dragStart + duration * (e.getX() - down.getX()) / Math.max(1, view.getWidth()))));
            adjustListener.updateVideoProgress(seekPosition, duration);
            return true;
        }
        int value = (int) Math.max(0, Math.min(100, dragStart + 100 * (down.getY() - e.getY()) / Math.max(1, view.getHeight())));
        if (dragMode == 2) {
            if (context instanceof Activity) {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.screenBrightness = value / 100f;
                ((Activity) context).getWindow().setAttributes(params);
            }
            adjustListener.updateBrightness(value);
        } else {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, value * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);
            adjustListener.updateVolume(value);
        }
        return true;
    }

    /** The brightness (of the window, else half) or the volume now, in percent. */
    private float current(Context context) {
        if (dragMode == 2) {
            float brightness = context instanceof Activity ? ((Activity) context).getWindow().getAttributes().screenBrightness : -1f;
            return brightness < 0 ? 50f : brightness * 100f;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return 100f * audio.getStreamVolume(AudioManager.STREAM_MUSIC) / Math.max(1, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scale = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
        if (textureView != null) {
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale, textureView.getWidth() / 2f, textureView.getHeight() / 2f);
            textureView.setTransform(matrix);
        }
        if (transformListener != null) {
            if (scale == 1f) {
                transformListener.onReset();
            } else {
                transformListener.onTransform();
            }
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}

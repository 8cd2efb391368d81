package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.Map;

import unnamed.MediaUtils;

/**
 * A video post shown full screen: the list's player (videoView) with the post's cover, loaded by
 * the post's media ids or by the post itself, and the taps on it (single, double, long).
 */
public class VideoPostPreviewLayout extends BasePostPreviewLayout {

    public interface IGestureListener {
        boolean onSingleTapConfirmed(MotionEvent event);

        boolean onLongPress(MotionEvent event);

        boolean onDoubleTap(MotionEvent event);
    }

    public final ProfessionCircleVideoView videoView;
    private IGestureListener gestureListener;
    private final GestureDetector gestureDetector;

    public VideoPostPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new ProfessionCircleVideoView(context, null);
        videoView.setLoop(true);
        addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return gestureListener != null && gestureListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return gestureListener != null && gestureListener.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onLongPress(e);
                }
            }
        });
    }

    public void setGestureListener(IGestureListener listener) {
        this.gestureListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    public void setKey(int key) {
        videoView.setKey(key);
    }

    public void setUTPageName(String pageName) {
        videoView.setUTPageName(pageName);
    }

    public void setPlayIcon(int iconRes, int size, int color) {
        videoView.setPlayIconStyle(iconRes, size, color);
    }

    public void setProgressListener(ProfessionCircleVideoView.ProgressChangeListener listener) {
        videoView.setProgressChangeListener(listener);
    }

    /** The video and its cover by their media ids, for a post whose video is a media of its own. */
    public void loadVideoByMediaId(String picMediaId, String videoMediaId, long bizId, int width, int height) {
        videoView.setVideoData(MediaUtils.getMediaUrl(picMediaId), MediaUtils.getMediaUrl(videoMediaId), bizId, width, height);
    }

    /** The video of a post, which the player asks for by the post's id and token (module: its scene). */
    public void loadVideoByPost(String picMediaId, long postId, String token, String module, long bizId, int width, int height) {
        videoView.setPostData(MediaUtils.getMediaUrl(picMediaId), postId, token, module, bizId, width, height);
    }

    @Override
    public void setUtParams(Map<String, String> utParams) {
        super.setUtParams(utParams);
        videoView.setUtParams(utParams);
    }

    public void startPlay(boolean autoPlay, boolean mute) {
        videoView.play(autoPlay, mute);
    }

    public void setMute(boolean mute) {
        videoView.setMute(mute);
    }

    public void seekToPercent(int percent) {
        videoView.seekToPercent(percent);
    }

    public void seekToPosition(int ms) {
        videoView.seekTo(ms);
    }

    public void release() {
        videoView.release();
    }
}

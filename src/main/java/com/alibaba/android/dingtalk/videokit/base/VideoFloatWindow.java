package com.alibaba.android.dingtalk.videokit.base;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.videokit.base.listener.IFloatWindowEventListener;
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The video kit's float window: the kit's picture in a small window over the screens. A tap on it is told to the
 * listener (with play controls: back to the full screen, whose close button ends the window).
 */
final class VideoFloatWindow implements IFloatWindowController {
    private static final List<VideoFloatWindow> SHOWING = new ArrayList<>();

    private final Context context;
    private final FloatWindowType type;
    private final FrameLayout contentView;
    private IVideoKit videoKit;
    private IFloatWindowEventListener listener;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean showing;

    VideoFloatWindow(Context context, FloatWindowType type) {
        this.context = context;
        this.type = type;
        this.contentView = new FrameLayout(context);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tell(VideoFloatWindow.this.type == FloatWindowType.TYPE_PLAY_CONTROL
                        ? IFloatWindowEventListener.Event.EVENT_TO_FULL : IFloatWindowEventListener.Event.EVENT_CONTENT_CLICK);
            }
        });
    }

    static synchronized boolean isAnyShowing() {
        return !SHOWING.isEmpty();
    }

    private void tell(IFloatWindowEventListener.Event event) {
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    @Override
    public void setVideoKit(IVideoKit videoKit) {
        this.videoKit = videoKit;
    }

    @Override
    public void setEventListener(IFloatWindowEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setWindowSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public ViewGroup getContentView() {
        return contentView;
    }

    @Override
    public void show() {
        if (showing) {
            return;
        }
        contentView.removeAllViews();
        View picture = videoKit == null ? null : videoKit.getMediaRenderView();
        if (picture != null) {
            if (picture.getParent() instanceof ViewGroup) {
                ((ViewGroup) picture.getParent()).removeView(picture);
            }
            contentView.addView(picture, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (type == FloatWindowType.TYPE_PLAY_CONTROL) {
            TextView close = new TextView(context);
            close.setText("Close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tell(IFloatWindowEventListener.Event.EVENT_CLOSE);
                }
            });
            contentView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, FloatWindowUtil.getWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager().addView(contentView, params);
        showing = true;
        synchronized (VideoFloatWindow.class) {
            SHOWING.add(this);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setRoundCornerRadius(final float radius) {
        contentView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        contentView.setClipToOutline(radius > 0);
    }

    @Override
    public void release() {
        if (showing) {
            windowManager().removeView(contentView);
            showing = false;
        }
        synchronized (VideoFloatWindow.class) {
            SHOWING.remove(this);
        }
        contentView.removeAllViews();
        videoKit = null;
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}

package com.alibaba.alimei.mail.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.CMailLogger;

/**
 * The hand-writing pad of the mail editor: the person draws with a finger; "Done" saves the
 * drawing as a picture and hands it to the host (to go into the mail), "Cancel" drops it. Its
 * tool box (the two buttons) is handed to the host to place.
 */
public class HWHandWritingLayout extends FrameLayout {

    public interface OnHandWritingAddToAttachmentsCallback {
        void onDone(boolean success);
    }

    public interface OnHandWritingCallback {
        void onHandWritingEditDone(boolean isCancel, Bitmap bitmap, Uri uri, OnHandWritingAddToAttachmentsCallback callback);

        void onRemoveToolBox(View toolBox);

        void onVisibilityChange(int visibility);
    }

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinearLayout toolBox;
    private OnHandWritingCallback callback;
    private boolean drawn;

    public HWHandWritingLayout(Context context) {
        this(context, null);
    }

    public HWHandWritingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.BLACK);
        toolBox = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        Button done = new Button(context);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(false);
            }
        });
        toolBox.addView(cancel);
        toolBox.addView(done);
        toolBox.setVisibility(GONE);
        setVisibility(GONE);
    }

    /** The host that places the tool box and takes the drawing. */
    public void setOnHandWritingCallback(OnHandWritingCallback callback) {
        this.callback = callback;
        if (toolBox.getParent() instanceof ViewGroup) {
            ((ViewGroup) toolBox.getParent()).removeView(toolBox);
        }
        if (callback != null) {
            callback.onRemoveToolBox(toolBox);
        }
    }

    /** Opens the pad, empty. */
    public void show() {
        path.reset();
        drawn = false;
        invalidate();
        setVisibility(VISIBLE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setVisibility(int visibility) {
        boolean changed = getVisibility() != visibility;
        super.setVisibility(visibility);
        if (toolBox != null) {
            toolBox.setVisibility(visibility);
        }
        if (changed && callback != null) {
            callback.onVisibilityChange(visibility);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                drawn = true;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    /**
     * Done saves what was drawn and hands it to the host (a picture that can't be saved comes as
     * cancelled, without a uri); cancel, or done with nothing drawn, just closes the pad. The pad
     * closes once the host is done.
     */
    private void finish(boolean cancel) {
        if (callback == null || cancel || !drawn) {
            setVisibility(GONE);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        Uri uri = null;
        File file = new File(getContext().getCacheDir(), "handwriting_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            uri = Uri.fromFile(file);
        } catch (IOException e) {
            CMailLogger.logError("HWHandWritingLayout", e);
        }
        callback.onHandWritingEditDone(uri == null, bitmap, uri, new OnHandWritingAddToAttachmentsCallback() {
            @Override
            public void onDone(boolean success) {
                setVisibility(GONE);
            }
        });
    }
}

package com.alibaba.lightapp.runtime.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The picture of the next page that a page transition moves over the current one: the snapshot in an
 * image view, in a frame whose size the transition animates.
 */
public class TransitionSnapshot extends FrameLayout {
    private final ImageView snapView;

    public TransitionSnapshot(Context context) {
        super(context);
        snapView = new ImageView(context);
        snapView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(snapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSnap(Bitmap snap) {
        snapView.setImageBitmap(snap);
    }

    /** The view the snapshot shows in (the transition fades it). */
    public ImageView getSnap() {
        return snapView;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = ensureLayoutParams();
        params.width = width;
        setLayoutParams(params);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = ensureLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    private ViewGroup.LayoutParams ensureLayoutParams() {
        ViewGroup.LayoutParams params = getLayoutParams();
        return params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

package com.alibaba.android.dingtalkim.imtools.popup;

import android.app.Activity;
import android.view.MotionEvent;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's popup of a photo just taken or saved, offered to send at once: its screen, the image
 * loader that shows the photo and who hears it picked. A subclass makes and shows the popup.
 */
public abstract class PopupGalleryManager {
    protected final Activity activity;
    protected ImageMagician imageLoader;
    protected OnSelectListener clickListener;

    /** Told the photos picked to send, by their paths. */
    public interface OnSelectListener {
        void onClick(List<String> selection);
    }

    /** A photo of the popup and how far its compression for sending is. */
    public static class ImageItem {
        public String url;
        /** 0 being compressed, 1 ready to send, 2 its compression failed. */
        public int status;
        /** Send it once its compression is done. */
        public boolean sendOnReady;
    }

    protected PopupGalleryManager(Activity activity) {
        this.activity = activity;
        this.imageLoader = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    public void setClickListener(OnSelectListener listener) {
        clickListener = listener;
    }

    /** The photo as the selection to send: its path. */
    protected List<String> toSelection(ImageItem item) {
        List<String> selection = new ArrayList<>();
        if (item != null && item.url != null) {
            selection.add(item.url);
        }
        return selection;
    }

    /** Makes the popup's views. */
    public abstract void initView();

    public abstract void show(ImageItem item);

    public abstract void dismiss();

    /** True when the popup took the touch. */
    public abstract boolean handleTouchEvent(MotionEvent ev);

    public abstract boolean isShowing();
}

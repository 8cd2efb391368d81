package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures or the video of a new post: a tile per picture (tap to preview, its "x" to remove), a
 * video tile (tap to play, its "x" to remove) and, while fewer than nine pictures are held, a tile to add more.
 */
public class CirclePostAddImageLayout extends LinearLayout {
    public static final int MAX_IMAGES = 9;

    /** What the person does with the tiles. */
    public interface OnAddImageLayoutActionListener {
        void onVideoDeleteIconClick();

        void onPicDeleteIconClick(PhotoPickResult picked);

        void onVideoPlayClick();

        void onImgPreviewClick(PhotoPickResult picked, int index);

        void onAddMediaClick();

        /** The pictures in their new order after the person moved one. */
        void onPicItemSwap(List<PhotoPickResult> items);
    }

    private OnAddImageLayoutActionListener listener;
    private final List<PhotoPickResult> shown = new ArrayList<PhotoPickResult>();

    public CirclePostAddImageLayout(Context context) {
        this(context, null);
    }

    public CirclePostAddImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        bindImages(null);
    }

    public void setOnAddImageLayoutActionListener(OnAddImageLayoutActionListener listener) {
        this.listener = listener;
    }

    /** Shows the pictures, then the tile to add more while there are fewer than nine. */
    public void bindImages(List<PhotoPickResult> images) {
        removeAllViews();
        shown.clear();
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                final PhotoPickResult image = images.get(i);
                if (image == null) {
                    continue;
                }
                final int index = shown.size();
                shown.add(image);
                addView(tile(image.url, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImgPreviewClick(image, index);
                        }
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPicDeleteIconClick(image);
                        }
                    }
                }));
            }
        }
        if (shown.size() < MAX_IMAGES) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setContentDescription("add");
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddMediaClick();
                    }
                }
            });
            addView(add);
        }
    }

    /** Shows the video alone (no tile to add more); none shows the add tile. */
    public void bindVideo(PhotoPickResult video) {
        removeAllViews();
        shown.clear();
        if (video == null) {
            bindImages(null);
            return;
        }
        addView(tile(video.url, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoPlayClick();
                }
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoDeleteIconClick();
                }
            }
        }));
    }

    /** Moves a picture to another place and tells the listener the new order. */
    public void swap(int from, int to) {
        if (from < 0 || to < 0 || from >= shown.size() || to >= shown.size()) {
            return;
        }
        List<PhotoPickResult> items = new ArrayList<PhotoPickResult>(shown);
        items.add(to, items.remove(from));
        if (listener != null) {
            listener.onPicItemSwap(items);
        }
        bindImages(items);
    }

    private View tile(String url, OnClickListener open, OnClickListener delete) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        TextView name = new TextView(getContext());
        name.setText(url);
        name.setOnClickListener(open);
        TextView remove = new TextView(getContext());
        remove.setText("x");
        remove.setContentDescription("delete");
        remove.setOnClickListener(delete);
        row.addView(name);
        row.addView(remove);
        return row;
    }
}

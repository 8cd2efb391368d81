package com.alibaba.android.dingtalk.circle.profession.template.manager;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.template.view.IPostContentView;
import com.alibaba.android.dingtalk.circle.profession.template.view.UnknownTypeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * Hands out the content views of feed rows by content view type, and keeps the views that rows
 * give back (up to the cache size of their type, 3 unless set) for the next row of that type.
 */
public class FeedContentViewProvider {
    private final Context context;
    private final SparseArray<List<IPostContentView>> pool = new SparseArray<>();
    private final SparseIntArray cacheSizes = new SparseIntArray();

    public FeedContentViewProvider(Context context) {
        this.context = context;
    }

    public void setCacheSize(int viewType, int size) {
        cacheSizes.put(viewType, size);
    }

    public IPostContentView obtain(int viewType, ViewGroup parent) {
        List<IPostContentView> views = pool.get(viewType);
        if (views != null && !views.isEmpty()) {
            return views.remove(views.size() - 1);
        }
        return create(viewType, parent);
    }

    public void recycle(int viewType, IPostContentView view) {
        if (view == null) {
            return;
        }
        List<IPostContentView> views = pool.get(viewType);
        if (views == null) {
            views = new ArrayList<>();
            pool.put(viewType, views);
        }
        if (views.size() < cacheSizes.get(viewType, 3)) {
            views.add(view);
        }
    }

    /**
     * A text (1) or rich text (8) post gets the rich-text view, a video (3) the video view, a video column's
     * post (10005) the video column view; a type with no template of its own the unknown-type view.
     */
    protected IPostContentView create(int viewType, ViewGroup parent) {
        Context host = parent != null ? parent.getContext() : context;
        if (viewType == 1 || viewType == 8) {
            return (IPostContentView) LayoutInflater.from(host).inflate(R.layout.profession_circle_mate_rich, parent, false);
        }
        if (viewType == 3) {
            return (IPostContentView) LayoutInflater.from(host).inflate(R.layout.profession_circle_template_video, parent, false);
        }
        if (viewType == 10005) {
            return (IPostContentView) LayoutInflater.from(host).inflate(R.layout.profession_circle_video_column, parent, false);
        }
        return new UnknownTypeView(host, null);
    }
}

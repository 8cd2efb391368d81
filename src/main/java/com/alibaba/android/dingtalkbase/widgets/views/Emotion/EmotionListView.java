package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmotionPagerAdapter;

/**
 * A scrolling list of emotions, a row of columnCount cells each (rows made by EmotionPagerAdapter).
 * While the touch-intercept wrapper needs them, touches go to it instead of the list.
 */
public class EmotionListView extends ListView {
    private final List<EmotionGridView.EmotionItem> items = new ArrayList<>();
    private int columnCount = 1;
    private int cellWidth;
    private int cellHeight;
    private EmotionGridView.OnEmotionClickListener emotionClickListener;
    private EmotionLongPressListener emotionLongPressListener;
    private TouchInterceptWrapper touchInterceptWrapper;
    private EmotionPagerAdapter adapter;

    public EmotionListView(Context context) {
        this(context, null);
    }

    public EmotionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    public void setGridConfig(int columnCount, int cellWidth, int cellHeight) {
        this.columnCount = Math.max(1, columnCount);
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        configure();
    }

    public void setData(List<EmotionGridView.EmotionItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        configure();
    }

    /** The rows are made by the pager adapter, with the listeners set by then. */
    private void configure() {
        if (adapter == null) {
            adapter = new EmotionPagerAdapter(getContext(), emotionClickListener, emotionLongPressListener);
            setAdapter(adapter);
        }
        adapter.primaryEmotions = new ArrayList<>(items);
        if (items.isEmpty()) {
            adapter.primaryRows = 0;
            adapter.notifyDataSetChanged();
        } else if (cellWidth > 0 && cellHeight > 0) {
            adapter.configure(columnCount, cellWidth, cellHeight);
        }
    }

    public void setEmotionClickListener(EmotionGridView.OnEmotionClickListener listener) {
        this.emotionClickListener = listener;
    }

    public void setEmotionLongPressListener(EmotionLongPressListener listener) {
        this.emotionLongPressListener = listener;
    }

    public void setTouchInterceptWrapper(TouchInterceptWrapper wrapper) {
        this.touchInterceptWrapper = wrapper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchInterceptWrapper != null && touchInterceptWrapper.isNeedIntercept()) {
            return touchInterceptWrapper.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}

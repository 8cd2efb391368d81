package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling list of emotions, a row of columnCount cells each (each row an EmotionGridView).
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
    private final RowAdapter adapter = new RowAdapter();

    public EmotionListView(Context context) {
        this(context, null);
    }

    public EmotionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
    }

    public void setGridConfig(int columnCount, int cellWidth, int cellHeight) {
        this.columnCount = Math.max(1, columnCount);
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        adapter.notifyDataSetChanged();
    }

    public void setData(List<EmotionGridView.EmotionItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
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

    private final class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return (items.size() + columnCount - 1) / columnCount;
        }

        @Override
        public Object getItem(int position) {
            return items.subList(position * columnCount, Math.min(items.size(), (position + 1) * columnCount));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EmotionGridView row = convertView instanceof EmotionGridView ? (EmotionGridView) convertView : new EmotionGridView(getContext());
            row.setGridConfig(columnCount, cellWidth, cellHeight);
            row.setEmotionClickListener(emotionClickListener);
            row.setEmotionLongPressListener(emotionLongPressListener);
            row.setData((List<EmotionGridView.EmotionItem>) getItem(position));
            return row;
        }
    }
}

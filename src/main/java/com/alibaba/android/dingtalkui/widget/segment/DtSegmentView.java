package com.alibaba.android.dingtalkui.widget.segment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A row of choices of which one is selected; a tap selects a choice and tells the listener. */
public class DtSegmentView extends LinearLayout {
    private int selectedIndex;
    private OnSelectListener listener;

    public DtSegmentView(Context context) {
        this(context, null);
    }

    public DtSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** One choice for each text, in order. */
    public void setItems(List<String> items) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                    if (listener != null) {
                        listener.onSelect(index, index);
                    }
                }
            });
            addView(item);
        }
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }


    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** Told of the choice tapped: its position, and the index it selects. */
    public interface OnSelectListener {
        void onSelect(int position, int src);
    }
}

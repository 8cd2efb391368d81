package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The emotion board under an input: the emotions in a scrolling grid (seven columns of 32dp
 * cells) over a bottom bar that a host may hide. refresh shows the emotions set.
 */
public class EmotionFooterView extends LinearLayout {
    private static final int COLUMN_COUNT = 7;
    private final EmotionListView listView;
    private final View bottomBar;
    private final List<EmotionGridView.EmotionItem> emotions = new ArrayList<>();

    public EmotionFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        listView = new EmotionListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        bottomBar = new LinearLayout(context);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBottomBarVisible(boolean visible) {
        bottomBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmotions(List<EmotionGridView.EmotionItem> items) {
        emotions.clear();
        if (items != null) {
            emotions.addAll(items);
        }
    }

    public void setEmotionClickListener(EmotionGridView.OnEmotionClickListener listener) {
        listView.setEmotionClickListener(listener);
    }

    public void refresh() {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        listView.setGridConfig(COLUMN_COUNT, size, size);
        listView.setData(emotions);
    }
}

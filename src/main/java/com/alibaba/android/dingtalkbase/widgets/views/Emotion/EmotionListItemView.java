package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of emotions (container holds one EmotionView a column) between a head and a tail space,
 * shown on the first and the last row of a section.
 */
public class EmotionListItemView extends LinearLayout {
    public final View headView;
    public final View tailView;
    public final LinearLayout container;
    public final List<EmotionView> emotionViews = new ArrayList<EmotionView>();
    public List<EmotionGridView.EmotionItem> emotionItems = new ArrayList<EmotionGridView.EmotionItem>();
    public EmotionGridView.OnEmotionClickListener emotionClickListener;
    public EmotionLongPressListener longPressListener;

    public EmotionListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int space = (int) (8 * context.getResources().getDisplayMetrics().density);
        headView = new View(context);
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, space));
        container = new LinearLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tailView = new View(context);
        addView(tailView, new LayoutParams(LayoutParams.MATCH_PARENT, space));
    }

    public void setListener(EmotionGridView.OnEmotionClickListener listener) {
        this.emotionClickListener = listener;
    }

    public void setLongPressListener(EmotionLongPressListener listener) {
        this.longPressListener = listener;
    }

    /** The row's emotions, one a view; views beyond them are cleared. */
    public void setEmotions(List<EmotionGridView.EmotionItem> emotions) {
        emotionItems = emotions == null ? new ArrayList<EmotionGridView.EmotionItem>() : emotions;
        for (int i = 0; i < emotionViews.size(); i++) {
            emotionViews.get(i).setEmotion(i < emotionItems.size() ? emotionItems.get(i) : null);
        }
    }
}

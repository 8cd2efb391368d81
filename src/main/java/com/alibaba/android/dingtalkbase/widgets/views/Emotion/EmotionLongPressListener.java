package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.view.View;

/** Told when an emotion cell is pressed long. */
public interface EmotionLongPressListener {
    void onEmotionLongPress(View view, EmotionGridView.EmotionItem item);
}

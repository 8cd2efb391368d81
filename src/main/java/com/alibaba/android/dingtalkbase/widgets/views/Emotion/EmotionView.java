package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One emotion of a row: its icon; a click reports the emotion, a long press hands it to the
 * long-press listener. Without an emotion it shows nothing and reports nothing.
 */
public class EmotionView extends FrameLayout {
    public final TextView iconView;
    private EmotionGridView.EmotionItem emotion;
    private EmotionGridView.OnEmotionClickListener listener;
    private EmotionLongPressListener longPressListener;

    public EmotionView(Context context) {
        super(context);
        iconView = new TextView(context);
        iconView.setGravity(Gravity.CENTER);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emotion != null && listener != null) {
                    listener.onEmotionClick(emotion);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (emotion == null || longPressListener == null) {
                    return false;
                }
                longPressListener.onEmotionLongPress(v, emotion);
                return true;
            }
        });
    }

    public void setListener(EmotionGridView.OnEmotionClickListener listener) {
        this.listener = listener;
    }

    public void setLongPressListener(EmotionLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    public void setEmotion(EmotionGridView.EmotionItem emotion) {
        this.emotion = emotion;
        iconView.setText(emotion == null ? null : emotion.getText());
    }
}

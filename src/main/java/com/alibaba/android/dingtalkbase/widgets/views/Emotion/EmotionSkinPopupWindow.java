package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The skins of one emotion in a row over it. A skin is picked by a click, or by lifting the finger
 * over it while the long press goes on (the touches that handleTouchEvent is given).
 */
public class EmotionSkinPopupWindow extends PopupWindow {
    public EmotionGridView.OnEmotionClickListener emotionClickListener;
    private final LinearLayout row;
    private final List<EmotionGridView.EmotionItem> shown = new ArrayList<>();

    public EmotionSkinPopupWindow(Context context) {
        super(context);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        setContentView(row);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    /** Shows the emotion and its skins by the anchor (over it when showAbove). */
    public void show(View anchor, EmotionGridView.EmotionItem item, boolean showAbove) {
        if (anchor == null || item == null) {
            return;
        }
        row.removeAllViews();
        shown.clear();
        shown.add(item);
        if (item.skinItems != null) {
            shown.addAll(item.skinItems);
        }
        for (final EmotionGridView.EmotionItem skin : shown) {
            TextView cell = new TextView(row.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(skin.getText());
            cell.setLayoutParams(new LinearLayout.LayoutParams(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                    anchor.getHeight() > 0 ? anchor.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(skin);
                }
            });
            row.addView(cell);
        }
        showAsDropDown(anchor, 0, showAbove ? -2 * Math.max(anchor.getHeight(), 0) : 0);
    }

    /** A touch of the long press: lifting over a skin picks it. Returns whether it was taken. */
    public boolean handleTouchEvent(MotionEvent event) {
        if (!isShowing() || event == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        Rect rect = new Rect();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getGlobalVisibleRect(rect) && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                pick(shown.get(i));
                return true;
            }
        }
        dismiss();
        return true;
    }

    private void pick(EmotionGridView.EmotionItem skin) {
        dismiss();
        // The emotion shown first keeps the pick as its chosen skin (none when the emotion itself is picked).
        if (!shown.isEmpty()) {
            EmotionGridView.EmotionItem emotion = shown.get(0);
            emotion.skinEmotionId = skin == emotion ? null : skin.id;
        }
        if (emotionClickListener != null) {
            emotionClickListener.onEmotionClick(skin);
        }
    }
}

package com.alibaba.android.dingtalk.circle.create.widget.inputpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The compose page's input panel: a row of action items (pictures, face, topic, @ ...), each an icon
 * of the icon font, that can be turned off while they don't apply.
 */
public class FeedInputPanel extends LinearLayout {

    /** One action of the panel: its id, its icon (a string of the icon font), the icon's colour and what a tap does. */
    public static class ActionItem {
        public final int id;
        public final int iconRes;
        public final int colorRes;
        public final View.OnClickListener listener;

        public ActionItem(int id, int iconRes, int colorRes, View.OnClickListener listener) {
            this.id = id;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
            this.listener = listener;
        }
    }

    public FeedInputPanel(Context context) {
        this(context, null);
    }

    public FeedInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Adds the action's icon at the end of the row; an action already there is replaced. */
    public void addActionItem(ActionItem item) {
        View old = getItemView(item.id);
        if (old != null) {
            removeView(old);
        }
        TextView icon = new TextView(getContext());
        icon.setText(item.iconRes);
        icon.setTextColor(getResources().getColor(item.colorRes, null));
        icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        icon.setPadding(padding, padding, padding, padding);
        icon.setTag(item);
        icon.setOnClickListener(item.listener);
        addView(icon);
    }

    /** Turns an action on or off; an off action is dimmed and takes no tap. */
    public void setItemEnabled(int id, boolean enabled) {
        View view = getItemView(id);
        if (view != null) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1f : 0.3f);
        }
    }

    /** The view of the action with this id; null when the panel has none. */
    public View getItemView(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof ActionItem && ((ActionItem) child.getTag()).id == id) {
                return child;
            }
        }
        return null;
    }
}

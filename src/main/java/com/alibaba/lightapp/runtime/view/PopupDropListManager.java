package com.alibaba.lightapp.runtime.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import unnamed.DropListItem;

/**
 * The drop list under the web screen's title: one row per item, the checked one marked; a tap on a
 * row closes the list and hands the item to the listener. One list shows at a time.
 */
public final class PopupDropListManager {

    public interface OnSelectItemListener {
        void onSelectItem(DropListItem item);
    }

    private static final PopupDropListManager INSTANCE = new PopupDropListManager();

    private PopupWindow popupWindow;

    public static PopupDropListManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show(Activity activity, List<DropListItem> items, View anchor, final OnSelectItemListener listener) {
        if (activity == null || activity.isFinishing() || items == null || anchor == null) {
            return;
        }
        dismiss();
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        for (final DropListItem item : items) {
            TextView row = new TextView(activity);
            row.setText(item.checked ? "\u2713 " + item.text : item.text);
            row.setTextColor(item.checked ? 0xFF3296FA : 0xFF111F2C);
            row.setTextSize(16f);
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onSelectItem(item);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    private void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }
}

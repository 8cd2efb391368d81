package com.alibaba.android.avbase.widget.sheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.OptionItem;

/**
 * A sheet of options under a title (from the bottom in portrait, the right side in landscape); the
 * chosen one is marked, a tap tells the listener the option's index and closes the sheet.
 */
public class SheetDialog extends Dialog {
    private final boolean portrait;
    private final String title;
    private final ISheetItemClickListener listener;

    public SheetDialog(Context context, boolean portrait, String title, ISheetItemClickListener listener) {
        super(context);
        this.portrait = portrait;
        this.title = title;
        this.listener = listener;
    }

    public void show(List<OptionItem> items) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        list.addView(titleView);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            OptionItem item = items.get(i);
            TextView row = new TextView(getContext());
            row.setText(item.flag && !item.isIntType ? item.text + " \u2713" : item.text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSheetItemClick(v, index);
                    }
                    dismiss();
                }
            });
            list.addView(row);
        }
        setContentView(list);
        getWindow().setGravity(portrait ? Gravity.BOTTOM : Gravity.END);
        if (height > 0) {
            getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        show();
    }

    /** The sheet's height in pixels; 0 leaves it to its content. */
    public int height;

    /** Shows the sheet with these options. */
    public void setItems(List<OptionItem> items) {
        show(items);
    }

    /** Told the position of the option picked. */
    public interface OnItemClickListener extends ISheetItemClickListener {
        void onItemClick(int position);

        @Override
        default void onSheetItemClick(View view, int id) {
            onItemClick(id);
        }
    }
}

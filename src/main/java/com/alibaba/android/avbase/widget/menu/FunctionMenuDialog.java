package com.alibaba.android.avbase.widget.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.avbase.widget.sheet.ISheetItemClickListener;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;

import java.util.List;

import unnamed.FunctionMenuItem;

/**
 * The player's "more" menu: each item its icon and label (a dot where it has news); a tap tells
 * the listener the item's type and closes the menu.
 */
public class FunctionMenuDialog extends DDDialog {
    private final boolean portrait;
    private final ISheetItemClickListener listener;

    public FunctionMenuDialog(Context context, boolean portrait, ISheetItemClickListener listener) {
        super(context);
        this.portrait = portrait;
        this.listener = listener;
    }

    public void show(List<FunctionMenuItem> items) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (final FunctionMenuItem item : items) {
            TextView row = new TextView(getContext());
            row.setText((item.icon == null ? "" : item.icon + " ") + item.label + (item.redDot ? " \u2022" : ""));
            row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            if (item.iconColor != 0) {
                row.setTextColor(item.iconColor);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSheetItemClick(v, item.type);
                    }
                    dismiss();
                }
            });
            list.addView(row);
        }
        setContentView(list);
        getWindow().setGravity(portrait ? Gravity.BOTTOM : Gravity.END);
        show();
    }

    /** A menu item was tapped: its view and type. */
    public interface IMenuItemListener {
        void onMenuItemClick(View view, int type);
    }

    public FunctionMenuDialog(Context context, boolean portrait, final IMenuItemListener listener) {
        this(context, portrait, new ISheetItemClickListener() {
            @Override
            public void onSheetItemClick(View view, int type) {
                listener.onMenuItemClick(view, type);
            }
        });
    }
}

package com.alibaba.android.dingtalk.live.player.plugin.more;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The "more" menu of a live screen as a sheet from the bottom: one row per entry (its title and
 * subtitle); a tap tells the listener the entry's key.
 */
public class MoreMenuDialog extends Dialog {

    public interface IMoreMenuItemListener {
        void onMenuItemClick(View view, String item);
    }

    private final IMoreMenuItemListener listener;

    public MoreMenuDialog(Context context, IMoreMenuItemListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Shows the entries, each row titled by titles (in the entries' order). */
    public void show(List<MoreMenu.Item> items, List<String> titles) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final MoreMenu.Item item = items.get(i);
            TextView row = new TextView(getContext());
            String title = titles.get(i);
            row.setText(TextUtils.isEmpty(item.subTitle) ? title : title + "  " + item.subTitle);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuItemClick(v, item.key);
                    }
                }
            });
            list.addView(row);
        }
        setContentView(list);
        getWindow().setGravity(Gravity.BOTTOM);
        show();
    }
}

package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.adapters.QuickReplyItemAdapter;
import com.alibaba.android.rimet.R;

import unnamed.QuickReplyItem;

/**
 * A retail chat's quick replies over the input: the list of the person's replies and a button to edit them. It shows
 * while the person has replies; a reply chosen, or the edit button, tells its listener.
 */
public class QuickMessageReplyView extends LinearLayout {
    public interface OnMessageSelectListener {
        void onItemClick(QuickReplyItem item);

        void onEditClick();
    }

    private final QuickReplyItemAdapter adapter;
    private OnMessageSelectListener listener;

    public QuickMessageReplyView(Context context, final QuickReplyItemAdapter adapter) {
        super(context);
        this.adapter = adapter;
        setOrientation(VERTICAL);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(adapter.getItem(position));
                }
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView edit = new TextView(context);
        edit.setId(R.id.quick_reply_edit);
        edit.setText(R.string.quick_reply_edit);
        edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditClick();
                }
            }
        });
        addView(edit);
        setVisibility(GONE);
    }

    public void setOnMessageSelectListener(OnMessageSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the replies again (reload: read anew from the person's info); shown while there are any. */
    public void refresh(boolean reload) {
        if (reload) {
            adapter.refresh();
        } else {
            adapter.notifyDataSetChanged();
        }
        setVisibility(adapter.getCount() > 0 ? VISIBLE : GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

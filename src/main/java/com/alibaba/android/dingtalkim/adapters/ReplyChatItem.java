package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Message;

import unnamed.AppResources5;

/**
 * The chat's row of a reply: the reply's words over its quote of the message replied to (the sender's nick and
 * what the message says), from another person or from the person. A long press on the reply or its quote opens
 * the message's menu as a long press on any row does; a press shows on the row until the finger lifts.
 */
public class ReplyChatItem extends BaseReplyMsgViewHolder {
    private static final int PRESSED_COLOR = 0x1A000000;

    public ReplyChatItem(boolean isSend) {
        super(isSend);
    }

    /** Whether the row shows the person's own reply. */
    boolean isSend() {
        return isSender;
    }

    @Override
    public int getItemLayoutId() {
        return isSender ? AppResources5.layout.chatting_item_to : AppResources5.layout.chatting_item_from;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.chatting_item_reply_content;
    }

    @Override
    protected void initLayout(View chatItemView) {
        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listView == null || listView.getOnItemLongClickListener() == null) {
                    return false;
                }
                int position = listView.getPositionForView(itemView);
                if (position == AdapterView.INVALID_POSITION) {
                    return false;
                }
                return listView.getOnItemLongClickListener().onItemLongClick(listView, itemView, position,
                        listView.getItemIdAtPosition(position));
            }
        });
    }

    /** The quote shows only for a reply whose quote could be read; a row shown again keeps no quote of before. */
    @Override
    protected void onBindContent(Activity activity, Message message) {
        quoteArea.setVisibility(replyContent != null ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onTouchDown() {
        contentView.setBackgroundColor(PRESSED_COLOR);
    }
}

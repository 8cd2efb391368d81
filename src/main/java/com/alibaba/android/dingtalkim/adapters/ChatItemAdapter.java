package com.alibaba.android.dingtalkim.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the open chat, oldest first, one row each.
 */
public class ChatItemAdapter extends BaseAdapter {
    private final Conversation conversation;
    private List<Message> messages = new ArrayList<>();
    public final MessageRefresher messageRefresher = new MessageRefresher();

    public ChatItemAdapter(Conversation conversation) {
        this.conversation = conversation;
    }

    /** Reads the chat's messages again from the server. */
    public final class MessageRefresher {
        public void refresh() {
            conversation.listPreviousMessages(null, true, 0, new Callback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> data) {
                    messages = data;
                    notifyDataSetChanged();
                }

                @Override
                public void onException(String code, String reason) {
                }

                @Override
                public void onProgress(List<Message> data, int progress) {
                }
            });
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).messageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        MessageContent content = getItem(position).messageContent();
        view.setText(content instanceof MessageContent.TextContent ? ((MessageContent.TextContent) content).text() : null);
        return view;
    }
}

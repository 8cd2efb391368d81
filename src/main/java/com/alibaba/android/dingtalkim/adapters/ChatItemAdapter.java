package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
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

    /** Reads the chat's messages again from the server: the newest page at first, later all from the oldest shown. */
    public final class MessageRefresher {
        public void refresh() {
            refresh(null);
        }

        /** Reads them again; then runs once they are listed. */
        public void refresh(final Runnable then) {
            conversation.listPreviousMessages(null, true, 0, new Callback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> data) {
                    int from = Math.max(0, data.size() - PAGE_SIZE);
                    if (!messages.isEmpty()) {
                        long oldest = messages.get(0).messageId();
                        for (from = 0; from < data.size() && data.get(from).messageId() < oldest; from++) {
                        }
                    }
                    hasMore = from > 0;
                    messages = new ArrayList<>(data.subList(from, data.size()));
                    messages.addAll(localMessages);
                    notifyDataSetChanged();
                    if (then != null) {
                        then.run();
                    }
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

    /** How many messages a load of the list brings. */
    public static final int PAGE_SIZE = 20;
    /** Whether the server holds messages older than those listed. */
    public boolean hasMore;

    /** Puts the page of messages before the oldest listed in front of them; done is told how many came. */
    public void loadPrevious(final Callback<Integer> done) {
        if (messages.isEmpty() || !hasMore) {
            done.onSuccess(0);
            return;
        }
        conversation.listPreviousMessages(messages.get(0), true, PAGE_SIZE, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> data) {
                hasMore = data.size() == PAGE_SIZE;
                List<Message> all = new ArrayList<>(data);
                all.addAll(messages);
                messages = all;
                notifyDataSetChanged();
                done.onSuccess(data.size());
            }

            @Override
            public void onException(String code, String reason) {
                done.onException(code, reason);
            }

            @Override
            public void onProgress(List<Message> data, int progress) {
            }
        });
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
        View row = getRowView(position, convertView, parent);
        // while several messages are chosen, each row shows whether its message is among them
        row.setActivated(selectManager != null && selectManager.selectMode && selectManager.isMessageSelected(getItem(position)));
        return row;
    }

    private View getRowView(int position, View convertView, ViewGroup parent) {
        if (getItem(position).messageContent() instanceof MessageContent.RobotMarkdownContent) {
            return getMarkdownView(getItem(position), parent);
        }
        if (getItemViewType(position) >= TYPE_CARD) {
            return getChatItemView(position, convertView, parent);
        }
        // a row's holder stands in its view's tag: the anchor's highlight finds it there
        Activity activity = (Activity) parent.getContext();
        TextRowHolder holder = convertView != null && convertView.getTag() instanceof TextRowHolder
                ? (TextRowHolder) convertView.getTag() : null;
        if (holder == null) {
            holder = new TextRowHolder();
            holder.inflateView(activity).setTag(holder);
            markChosenRows(holder.itemView);
        }
        Message message = getItem(position);
        holder.setMessage(message);
        holder.setPosition(position);
        holder.bindMessage(activity, message.createdAt(), message, position);
        return holder.itemView;
    }

    /** The row of a message shown as its text: the parts of it that others replied to are marked. */
    static final class TextRowHolder extends AbsChatViewHolder {
        private TextView textView;

        @Override
        protected int getLayoutId() {
            return R.layout.chat_item_msg_row;
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.chat_item_msg_text;
        }

        @Override
        protected void initViews(Activity activity, View view) {
            textView = (TextView) getInnerContentView();
        }

        @Override
        protected boolean useDarkTheme() {
            return false;
        }

        @Override
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void setTimestamp(long timestamp) {
            timeMillis = timestamp;
        }

        /** The message's text, where a keyword or a part replied to is highlighted. */
        @Override
        public TextView getStatusTextView() {
            return textView;
        }

        @Override
        public void bindMessageData(Activity activity, long provideTimeMillis, Message msg, int position) {
            super.bindMessageData(activity, provideTimeMillis, msg, position);
            MessageContent content = msg.messageContent();
            if (content instanceof MessageContent.TextContent && ((MessageContent.TextContent) content).text() != null) {
                android.text.SpannableString text = new android.text.SpannableString(((MessageContent.TextContent) content).text());
                unnamed.PartialReplyHelper.applyPartialReplySpans(msg, text, false);
                applyAtNickSpans(msg, text);
                // its emojis shown as their pictures, as the first text rows (TextItemViewBase) show them
                textView.setText(com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils.toEmotionSpannable(activity, text, 24.0F));
                textView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
            } else {
                textView.setText(null);
            }
        }

        /** Each "@name" of a person the message mentions becomes a tap that opens the person. */
        private void applyAtNickSpans(Message msg, android.text.SpannableString text) {
            java.util.Map<Long, String> atOpenIds = msg.atOpenIds();
            if (atOpenIds == null || atOpenIds.isEmpty()) {
                return;
            }
            String cid = msg.conversation() == null ? null : msg.conversation().conversationId();
            String content = text.toString();
            for (java.util.Map.Entry<Long, String> at : atOpenIds.entrySet()) {
                if (at.getKey() == null || android.text.TextUtils.isEmpty(at.getValue())) {
                    continue;
                }
                String shown = "@" + at.getValue();
                int idx = 0;
                while ((idx = content.indexOf(shown, idx)) >= 0) {
                    int end = idx + shown.length();
                    text.setSpan(new com.alibaba.android.dingtalkim.views.spans.AtNickClickableSpan(msg, at.getKey(), cid, idx, end),
                            idx, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    idx = end;
                }
            }
        }
    }

    /** The message of the row at the position, or null outside the list. */
    public Message getMessage(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    /** The messages of this chat that no server keeps (the device's tips), listed after the server's each time they are read. */
    private final List<Message> localMessages = new ArrayList<>();

    /** Lists messages of this chat that no server keeps after those listed. */
    public void addLocalMessages(List<Message> added) {
        localMessages.addAll(added);
        List<Message> all = new ArrayList<>(messages);
        all.addAll(added);
        messages = all;
        notifyDataSetChanged();
    }

    /** The messages listed, oldest first. */
    public List<Message> getMessages() {
        return messages;
    }

    /**
     * Lists the chat's messages from target on to the newest; done gets the target's position in the list, or an
     * error where the server no longer holds it.
     */
    public void listFrom(final Message target, final Callback<Integer> done) {
        conversation.listPreviousMessages(null, true, 0, new Callback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> data) {
                int from = 0;
                while (from < data.size() && data.get(from).messageId() != target.messageId()) {
                    from++;
                }
                if (from == data.size()) {
                    done.onException("101001", "message " + target.messageId() + " not found");
                    return;
                }
                hasMore = from > 0;
                messages = new ArrayList<>(data.subList(from, data.size()));
                notifyDataSetChanged();
                done.onSuccess(0);
            }

            @Override
            public void onException(String code, String reason) {
                done.onException(code, reason);
            }

            @Override
            public void onProgress(List<Message> data, int progress) {
            }
        });
    }

    @Override
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * A robot's markdown message is a row of its own kind (1); an account's card of links (2), and a link to the
     * calendar from another person (3) or from the person (4), and a reply from another person (5) or from the
     * person (6) are rows of the chat items; the others are text rows (0).
     */
    @Override
    public int getItemViewType(int position) {
        Message message = getItem(position);
        MessageContent content = message.messageContent();
        if (content instanceof MessageContent.RobotMarkdownContent) {
            return 1;
        }
        if (content instanceof MessageContent.MultiMessageContent && (content.type() == 101 || content.type() == 201)) {
            return TYPE_CARD;
        }
        if (content instanceof MessageContent.ReplyMessageContent) {
            return message.senderId() == com.alibaba.wukong.auth.AuthService.getInstance().getOpenId() ? TYPE_TO_REPLY : TYPE_FROM_REPLY;
        }
        if (com.alibaba.android.calendar.base.interfaces.BaseCalendarCardView.isCalendarCard(message)) {
            return message.senderId() == com.alibaba.wukong.auth.AuthService.getInstance().getOpenId() ? TYPE_TO_CALENDAR : TYPE_FROM_CALENDAR;
        }
        return 0;
    }

    /** The markdown of the chat's messages, parsed once each. */
    private final unnamed.MdRenderCacher mdRenderCacher = new unnamed.MdRenderCacher();

    /**
     * A robot's markdown message laid out as its blocks (`LayoutRender`), in the style of its kind; a tap on one of
     * its links goes through the markdown link dispatcher (a "dtmd" link to its handler, others opened).
     */
    private View getMarkdownView(Message message, ViewGroup parent) {
        final android.content.Context context = parent.getContext();
        com.alibaba.android.dingtalkim.mdrender.layout.LayoutRender render = new com.alibaba.android.dingtalkim.mdrender.layout.LayoutRender.Builder()
                .createRenderer(context, (com.alibaba.doraemon.image.ImageMagician) com.alibaba.doraemon.Doraemon.getArtifact("IMAGE"),
                        parent instanceof android.widget.ListView ? (android.widget.ListView) parent : null,
                        new com.alibaba.android.dingtalkim.mdrender.layout.LayoutNodeRendererContext.LinkClickListener() {
                            @Override
                            public void onUrlClickedListener(long messageId, String linkUrl) {
                                com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher.dispatch(
                                        new com.alibaba.android.dingtalkim.mdrender.scheme.MdParams.Builder(context)
                                                .conversation(conversation).targetId(messageId).url(linkUrl).params);
                            }
                        }, null, null);
        String markdown = ((MessageContent.RobotMarkdownContent) message.messageContent()).text();
        boolean left = message.senderId() != com.alibaba.wukong.auth.AuthService.getInstance().getOpenId();
        return render.buildLayout(mdRenderCacher.getDocument(message.messageId(), markdown), message.messageId(), message,
                null, unnamed.MarkdownViewFactory.getRenderStyle(message), left, mdRenderCacher, markdown);
    }

    private static final int TYPE_CARD = 2;
    private static final int TYPE_FROM_CALENDAR = 3;
    private static final int TYPE_TO_CALENDAR = 4;
    private static final int TYPE_FROM_REPLY = 5;
    private static final int TYPE_TO_REPLY = 6;

    /** The row of a chat item for the message (a card, a calendar card), made once for each view the list keeps. */
    private View getChatItemView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        unnamed.BaseChatItem item = convertView != null && convertView.getTag() instanceof unnamed.BaseChatItem
                ? (unnamed.BaseChatItem) convertView.getTag() : null;
        View view = convertView;
        if (item == null || viewTypeOf(item) != type) {
            item = type == TYPE_CARD ? new unnamed.CardItem()
                    : type == TYPE_FROM_CALENDAR ? new unnamed.FromCalendarItem()
                    : type == TYPE_TO_CALENDAR ? new unnamed.ToCalendarItem() : new ReplyChatItem(type == TYPE_TO_REPLY);
            view = item.createView((android.app.Activity) parent.getContext(),
                    parent instanceof android.widget.ListView ? (android.widget.ListView) parent : null, conversation);
        }
        item.bind((android.app.Activity) parent.getContext(), getItem(position), position);
        return view;
    }

    private static int viewTypeOf(unnamed.BaseChatItem item) {
        return item instanceof unnamed.CardItem ? TYPE_CARD : item instanceof unnamed.FromCalendarItem ? TYPE_FROM_CALENDAR
                : item instanceof unnamed.ToCalendarItem ? TYPE_TO_CALENDAR
                : item instanceof ReplyChatItem ? (((ReplyChatItem) item).isSend() ? TYPE_TO_REPLY : TYPE_FROM_REPLY) : -1;
    }

    /** The chat's multi-select, whose chosen messages the rows show; none until the chat makes it. */
    public com.alibaba.android.dingtalkim.models.MessagesSelectManager selectManager;

    /** A chosen text row is tinted. */
    private static void markChosenRows(View view) {
        android.graphics.drawable.StateListDrawable background = new android.graphics.drawable.StateListDrawable();
        background.addState(new int[]{android.R.attr.state_activated}, new android.graphics.drawable.ColorDrawable(0x330089FF));
        view.setBackground(background);
    }
}

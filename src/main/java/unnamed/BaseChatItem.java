package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * A row of the chat's message list that shows one kind of message, either from another person (a "from" row) or
 * the signed-in person's own (a "to" row, isSender). Its view is the item layout with the content layout put in
 * place of the item's content stub; the row keeps itself as the view's tag, so the chat finds the row of a view.
 */
public abstract class BaseChatItem {
    /** Whether the row shows the signed-in person's own message. */
    protected final boolean isSender;
    /** The chat screen the row shows in. */
    protected Activity context;
    /** The list the row is a row of. */
    protected ListView listView;
    /** The row's whole view, as made by createView. */
    protected View itemView;
    /** The message's content: the content layout put into the item, or the whole item where it has none. */
    protected View contentView;
    /** The message the row shows, as last bound. */
    protected Message currentMessage;
    /** The chat whose message the row shows. */
    protected Conversation chatContext;
    /** Whether the row is shown as a message of the chat (with its send status), not as a preview of its card. */
    protected boolean cardMode;
    /** What a long press on the row's content does (the chat's message menu); none until the chat sets it. */
    protected View.OnLongClickListener longClickListener;
    /** The screen a long press on the row acts in: the chat screen the row was made for. */
    protected Activity longClickActivity;
    /** The organisation of the chat (its watermark's), 0 for none. */
    protected long orgId;

    public BaseChatItem(boolean isSender) {
        this.isSender = isSender;
    }

    /** The layout of the whole row. */
    public abstract int getItemLayoutId();

    /** The layout of the message's content within the row; 0 where the item layout holds it all. */
    public abstract int getContentLayoutId();

    /** Looks the row's views up in its view. */
    protected abstract void initViews(Activity activity, View view);

    /** Shows the message in the row's views. */
    protected abstract void bindItem(Activity activity, Message message, int position);

    /**
     * Makes the row's view for the list of the chat: the item layout, with the content layout inflated into its
     * content stub; then looks the views up.
     */
    public View createView(Activity activity, ListView list, Conversation chat) {
        context = activity;
        listView = list;
        chatContext = chat;
        longClickActivity = activity;
        orgId = com.alibaba.android.dingtalkim.imtools.ConversationUtils.getOrgId(chat);
        cardMode = true;
        itemView = LayoutInflater.from(activity).inflate(getItemLayoutId(), list, false);
        contentView = itemView;
        ViewStub stub = (ViewStub) itemView.findViewById(AppResources5.id.chatting_content_view_stub);
        if (stub != null && getContentLayoutId() != 0) {
            stub.setLayoutResource(getContentLayoutId());
            contentView = stub.inflate();
        }
        itemView.setTag(this);
        initViews(activity, itemView);
        return itemView;
    }

    /** Shows the message at the position of the list in the row, and describes the row by it. */
    public void bind(Activity activity, Message message, int position) {
        currentMessage = message;
        bindItem(activity, message, position);
        updateWatermark();
        if (itemView != null) {
            itemView.setContentDescription(getDescription());
        }
    }

    /** The chat screen the row shows in. */
    protected Activity getActivity() {
        return context;
    }

    /** Shows the message's watermark over the row; rows without one show none. */
    protected void updateWatermark() {
    }

    /** How the message is summed up (in a reply's quote, say): its preview text, unless the row says otherwise. */
    public String getSummaryText() {
        return getPreviewText();
    }

    /** The text a copy of the message takes: its preview text, unless the row says otherwise. */
    public String getCopyText() {
        return getPreviewText();
    }

    /** The text a forward of the message as words takes. */
    public String getForwardText() {
        return getCopyText();
    }

    /** How the message is told in a list of chats or a notice. */
    public String getPreviewText() {
        return "";
    }

    /** How the row is read out: whether the person sent or received it, then the message's words as copied. */
    public String getDescription() {
        return StringUtils2.concat(getAccessibilityPrefix(), " ", getContentDescription());
    }

    /** The message's words as the row is read out: as copied, unless the row says otherwise. */
    public String getContentDescription() {
        return getCopyText();
    }

    /** The start of the row's spoken description: whether the person sent the message or received it. */
    protected String getAccessibilityPrefix() {
        return getString(isSender ? R.string.dt_accessibility_chat_sent : R.string.dt_accessibility_chat_received);
    }

    /** A string of the program's resources, in the language of the chat screen. */
    protected String getString(int resId) {
        return context != null ? context.getString(resId) : AppContextHolder3.getInstance().getContext().getString(resId);
    }

    /** The words a view of the row shows; empty for none. */
    protected static String getViewText(TextView view) {
        return view == null || view.getText() == null ? "" : view.getText().toString();
    }

    /** Whether the row showed itself chosen before a capture, so the capture shows the message alone. */
    private boolean activatedBeforeCapture;

    /** Readies the row to be captured: its chosen mark is taken off until finishCapture. */
    public void prepareCapture() {
        if (itemView != null) {
            activatedBeforeCapture = itemView.isActivated();
            itemView.setActivated(false);
        }
    }

    /** Puts the chosen mark back after a capture. */
    public void finishCapture() {
        if (itemView != null) {
            itemView.setActivated(activatedBeforeCapture);
        }
    }

    /** Where the row's message stands in a capture of the row: the whole row, from its top. */
    public java.util.List<MessageItemInfo> buildItemInfos(SelectSession session) {
        java.util.List<MessageItemInfo> infos = new java.util.ArrayList<>();
        if (currentMessage != null && itemView != null) {
            infos.add(new MessageItemInfo(currentMessage.messageId(), 0, itemView.getMeasuredHeight()));
        }
        return infos;
    }

    /** The text view of the row's own words that a part can be chosen from (a reply's); none by default. */
    public TextView getReplyTextView() {
        return null;
    }

    /** The name of the message's sender as the chat shows it. */
    protected String getSenderName() {
        if (currentMessage == null) {
            return "";
        }
        com.alibaba.android.dingtalk.userbase.ContactInterface contacts = com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance();
        com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile = contacts.getUserProfile(currentMessage.senderId());
        String name = profile == null ? null : contacts.getDisplayName(profile);
        return name == null ? "" : name;
    }

    /** The width the message's content may take: the content's own once laid out, else the list's. */
    protected int getContentWidth() {
        if (contentView != null && contentView.getWidth() > 0) {
            return contentView.getWidth();
        }
        return listView != null ? listView.getWidth() : 0;
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.markdown.IMdBizProvider;
import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * A row of a chat's message search detail. Its view is made once ({@link #inflateView}) and bound
 * for each message: the sender's name as its title, then the content through {@link #bindView}.
 * A row whose frame has a content container ({@code fl_chat_detail_content}) shows the layout of
 * {@link #getLayoutId()} inside it.
 */
public abstract class ChatItemView {
    public Conversation conversation;
    public ChatDetailModel model;
    public long conversationTime;
    public Message message;
    public int viewType;
    protected TextView titleView;

    public ChatItemView(Activity activity) {
    }

    protected abstract int getLayoutId();

    /** The row's view, not yet bound. */
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(getLayoutId(), null);
    }

    public View inflateView(Activity activity) {
        View view = createView(activity);
        onViewCreated(view);
        return view;
    }

    public void onViewCreated(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_chat_detail_title);
        View container = view.findViewById(R.id.fl_chat_detail_content);
        if (container instanceof ViewGroup && getLayoutId() != 0) {
            LayoutInflater.from(view.getContext()).inflate(getLayoutId(), (ViewGroup) container, true);
        }
    }

    public void bindModel(ChatDetailModel model) {
        this.model = model;
        bindTitle(model == null ? null : model.senderName);
    }

    /** Binds the row to the item at the position of the list's items (none outside it). */
    public void bindItems(java.util.List<?> items, int position) {
        Object item = items != null && position >= 0 && position < items.size() ? items.get(position) : null;
        bindModel(item instanceof ChatDetailModel ? (ChatDetailModel) item : null);
    }

    protected void bindTitle(String title) {
        if (titleView != null) {
            titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        }
    }

    protected void bindView(View view, boolean expanded) {
    }

    public void onViewAttached(View view) {
    }

    public void onViewDetached(View view) {
    }

    public void bindConversation(Conversation conv) {
        this.conversation = conv;
    }

    public void setMdBizProvider(IMdBizProvider provider) {
    }
}

package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalkim.base.markdown.IMdBizProvider;
import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * What a chat detail row shows of one kind of message. {@code context} is the screen; {@code
 * activity} is the row's view once made, the views of the content are looked up through it.
 */
public abstract class BaseChatViewHolder {
    protected final Activity context;
    public View activity;
    protected ChatItemView holder;
    protected ChatDetailModel model;
    /** The model bound, as the expandable rows keep their state with its message. */
    protected ChatDetailModel chatDetail;
    protected Message message;
    protected Conversation conversation;
    protected IMdBizProvider mdBizProvider;

    public BaseChatViewHolder(Activity activity) {
        this.context = activity;
    }

    void attachHolder(ChatItemView holder) {
        this.holder = holder;
    }

    protected abstract int getLayoutId();

    public void onViewCreated(View view) {
        this.activity = view;
    }

    public void bindModel(ChatDetailModel model) {
        this.model = model;
        this.chatDetail = model;
        this.message = model == null ? null : model.message;
    }

    public void bindConversation(Conversation conv) {
        this.conversation = conv;
    }

    protected void bindView(View view, boolean expanded) {
    }

    public void onViewAttached(View view) {
    }

    public void onViewDetached(View view) {
    }

    public void setMdBizProvider(IMdBizProvider provider) {
        this.mdBizProvider = provider;
    }

    /** Shows text in the row's view of the id, where the row has one. */
    protected final void setText(int id, CharSequence text) {
        View view = activity == null ? null : activity.findViewById(id);
        if (view instanceof android.widget.TextView) {
            ((android.widget.TextView) view).setText(text == null ? "" : text);
        }
    }

    /** The model's text, or its title where it has no text. */
    protected final String contentOrTitle() {
        if (model == null) {
            return "";
        }
        return android.text.TextUtils.isEmpty(model.content) ? (model.title == null ? "" : model.title) : model.content;
    }
}

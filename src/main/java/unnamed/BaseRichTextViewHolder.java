package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.interactivecard.CardController;
import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.wukong.im.Message;

/**
 * A chat detail row that shows its message as an interactive card in the layout's card container
 * ({@code card_view_container}). The subclass makes the card controller, tells the card's height
 * and binds the message; this base finds the container, keeps the row's model and builds what the
 * card is rendered with.
 */
public abstract class BaseRichTextViewHolder extends BaseChatViewHolder implements CardController.CardEventListener {
    /** The screen the row shows on (the base's {@code activity} is the row's view, kept here as itemView). */
    protected final Activity activity;
    protected View itemView;
    protected LinearLayout cardContainer;
    protected CardController cardController;
    protected CardView2 cardView;
    /** The message whose card the row shows. */
    protected long messageId;
    /** The row bound; its message is the one shown. */
    protected ChatDetailModel chatItem;

    public BaseRichTextViewHolder(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    protected abstract void setupLongClickListener();

    protected abstract void initCardController(Activity activity);

    /** The card's height (dp) for the message; 0 when it has none. */
    protected abstract float getCardHeight(Message message);

    protected abstract void bindMessage(Activity activity, Message message);

    /** Names the card's template and bubble. */
    protected abstract void setupBubbleConfig(CardParams cardParams);

    /** Adds what the card is told of the chat it shows in. */
    protected abstract void putChatExtras(org.json.JSONObject chatExtras);

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        itemView = view;
        cardContainer = (LinearLayout) view.findViewById(AppResources5.Id.card_view_container);
        setupLongClickListener();
        // Made once the subclass is whole: its controller registers the subclass's listener.
        if (cardController == null) {
            initCardController(activity);
        }
    }

    @Override
    public void bindModel(ChatDetailModel model) {
        super.bindModel(model);
        chatItem = model;
    }

    @Override
    protected void bindView(View parent, boolean recycled) {
        if (chatItem == null) {
            return;
        }
        bindMessage(activity, chatItem.message);
    }

    /** The height (dp) the card's room is given before the card renders. */
    protected float getCardHeightDp(Message message) {
        return getCardHeight(message);
    }

    /**
     * What the card is rendered with: its height (dp), the widest it may be (the screen's width in
     * dp), the message, read-only for a message outside its chat, and the chat's extras as its
     * render context.
     */
    protected CardParams buildCardConfig(Message message, float cardHeight) {
        CardParams params = new CardParams();
        if (MessageUtils.isReadOnly(message)) {
            params.renderMode = 2;
        }
        params.height = cardHeight;
        params.density = activity.getResources().getDisplayMetrics().density;
        params.maxWidth = Dimens2.screenWidth / params.density;
        if (message != null) {
            params.messageId = String.valueOf(message.messageId());
        }
        org.json.JSONObject chatExtras = new org.json.JSONObject();
        putChatExtras(chatExtras);
        params.renderContext = chatExtras.toString();
        setupBubbleConfig(params);
        return params;
    }

    /** The card's error view was tapped: the card is asked for again. */
    @Override
    public void onErrorViewClicked() {
        if (cardView == null || chatItem == null) {
            return;
        }
        Message message = chatItem.message;
        cardView.update(CardRequestFactory.createFromMessage(messageId, message), buildCardConfig(message, getCardHeightDp(message)));
    }
}

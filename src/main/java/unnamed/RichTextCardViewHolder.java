/*
 * Shows a rich text message as an interactive card inside a chat row whose height is set before
 * the card renders. A card controller is created with a rich text business type and wired to the
 * shared CardDataCenter, which also gets this holder's data change listener. On each bind the
 * message is pushed to the data center and the container is sized from a cached or estimated
 * height. The card view is created on the first bind and updated on later ones. The listener
 * reacts to expand and resize events for this holder's card, rewriting the stored content on
 * expand and refreshing the chat when the height needs a new layout.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.interactivecard.CardController;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.richtext.DataChangListener;
import com.alibaba.android.dingtalkui.dark.ChatBackgroundMode;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

public class RichTextCardViewHolder extends BaseRichTextViewHolder {

    public RichTextCardViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    protected final int getLayoutId() {
        return AppResources5.Layout.view_chat_detail_item_rich_text_card;
    }

    @Override
    protected final void setupLongClickListener() {
        // The card container gets the shared empty long-click listener from AbsChatViewHolder.
        cardContainer.setOnLongClickListener(AbsChatViewHolder.emptyLongClickListener);
    }

    @Override
    protected final void initCardController(final Activity activity) {
        cardController = CardController.create(ConversationUtils.buildBizType("im_rich_text", activity));
        CardDataCenter dataCenter = CardDataCenter.getInstance();
        // The data center is a singleton, so this listener hears changes for every card and
        // filters by card id itself.
        dataCenter.registerListener(dataChangeListener);
        cardController.setDataCenter(dataCenter);
        cardController.init();
    }

    @Override
    protected final float getCardHeight(Message message) {
        // A null message gives height 0.
        if (message == null) {
            return 0;
        }
        MessageContent messageContent = message.messageContent();
        if (messageContent instanceof MessageContent.RichTextMessageContent) {
            float height = RichTextLimits.getCachedHeight(message);
            // A cached height of exactly 0 counts as not measured and falls back to an estimate;
            // any other cached value, for example 180, is returned as is. Content that is not rich
            // text also gives 0.
            return Float.compare(height, 0) == 0 ? RichTextLimits.estimateHeight(message) : height;
        }
        return 0;
    }

    @Override
    protected final void bindMessage(Activity activity, Message message) {
        // The message and environment info are pushed to the shared data center first on every
        // bind; a null message gives messageId 0.
        CardDataCenter.getInstance().updateMessage(message, ActivityUtils2.getEnvInfo((Context) activity));
        messageId = message == null ? 0 : message.messageId();
        float cardHeight = getCardHeightDp(message);
        float pixels = ActivityUtils2.dpToPx(activity, cardHeight);
        // The height is set in pixels up front so the row keeps its size before the card
        // renders. For example, 200 dp at density 2.0 gives 400 px, and the int
        // cast drops any fraction.
        cardContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) pixels));
        CardRequestObject requestObject = CardRequestFactory.createFromMessage(messageId, message);
        // The card view is created once per holder and added to the container at full width; later
        // binds reuse it through update with a new request and config. If creation returns null,
        // nothing is added and the next bind tries again.
        if (cardView == null) {
            cardView = cardController.createCard(activity, requestObject, buildCardConfig(message, cardHeight), this);
            if (cardView != null) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cardContainer.addView(cardView.getView(), layoutParams);
            }
        } else {
            cardView.update(requestObject, buildCardConfig(message, cardHeight));
        }
    }

    @Override
    protected final void setupBubbleConfig(CardParams cardParams) {
        cardParams.templateId = "YOUR_MINI_APP_ID";
        cardParams.bubbleType = "richTextMessageBubble";
    }

    @Override
    protected final void putChatExtras(org.json.JSONObject chatExtras) {
        ChatBackgroundMode mode = ThemeHelper.getChatBackgroundMode();
        String bgMode = null;
        // Only gray and white chat backgrounds add extras; with any other mode chatExtras is left
        // untouched.
        if (mode == ChatBackgroundMode.GRAY) {
            bgMode = "gray";
        } else if (mode == ChatBackgroundMode.WHITE) {
            bgMode = "white";
        }
        if (bgMode != null) {
            // The three keys are written in order and any failure from put is swallowed, so keys
            // written before the failure remain set.
            try {
                chatExtras.put("chatBgMode", bgMode);
                chatExtras.put("isForward", "1");
                chatExtras.put("scene", "chatRecordDetail");
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Size changes and exceptions reported by the card are ignored.
     */
    @Override
    public void onSizeChanged(float width, float height) {
        // default
    }

    @Override
    public void onException(String errorCode, int code, String errorMessage, boolean flag) {
        // default
    }

    /**
     * Registered with the shared data center in initCardController.
     */
    public DataChangListener dataChangeListener = new DataChangListener() {

        @Override
        public void onDataChange(final long messageId, final JSONObject contentJson) {
            try {
                // Events are dropped when they have no JSON, no cardId, arrive before this holder
                // has a card, or carry another card's id.
                if (contentJson == null) {
                    return;
                }

                String cardId = contentJson.getString("cardId");
                String action = contentJson.getString("action");
                if (TextUtils.isEmpty(cardId) || cardView == null) {
                    return;
                }
                if (!cardId.equals(String.valueOf(cardView.getCardId()))) {
                    return;
                }
                // The id already matches the card view's id as a string; an unparsable id becomes
                // 0.
                long cardIdLong = NumberUtils.parseLong(cardId, 0);
                CardData cardData = CardDataCenter.getInstance().getCard(cardIdLong);
                if (cardData == null) {
                    return;
                }
                Message message = chatItem.message;
                if (message == null) {
                    return;
                }
                // A missing height reads as 0 through getIntValue.
                int height = contentJson.getIntValue("height");
                // On expand the stored card content is rebuilt with expanded parameters and marked
                // expanded. The whole chat is refreshed only when RichTextLimits says the new
                // height needs a relayout.
                if ("expand".equals(action)) {
                    String content = JSON.toJSONString(RichTextLimits.buildExpandParams(message, true, ActivityUtils2.getEnvInfo(cardContainer.getContext())));
                    cardData.content = content;
                    cardData.expanded = true;
                    if (RichTextLimits.shouldRelayout(message, height, true)) {
                        ChatRefresher.refresh(AppContextHolder3.getInstance().getContext());
                    }
                    Logger4.info("ChatDetailRichTextCardViewHolder", StringUtils2.join(new String[]{"ChatDetailRichTextCardViewHolder", ", onDataChange action = expand"}));
                } else if ("onResize".equals(action)) {
                    // An expand value of 1 means expanded; any other value, a missing one
                    // included, is read as collapsed.
                    int expand = contentJson.getIntValue("expand");
                    if (RichTextLimits.shouldRelayout(message, height, expand == 1)) {
                        ChatRefresher.refresh(AppContextHolder3.getInstance().getContext());
                    }
                    Logger4.info("ChatDetailRichTextCardViewHolder", StringUtils2.join(new String[]{"ChatDetailRichTextCardViewHolder", ", onDataChange action = onResize, expand = ", String.valueOf(expand), ", height = ", String.valueOf(height)}));
                }
            } catch (Exception e) {
                // Any exception while handling the event is only logged with its message.
                Logger4.info("ChatDetailRichTextCardViewHolder", StringUtils2.join(new String[]{"ChatDetailRichTextCardViewHolder", "updateCardData exception = ", e.getMessage()}));
            }
        }
    };
}

/*
 * Shows an interactive card in a chat row, with subclasses supplying the app id, card id, heights
 * and extra render parameters. bindItem creates the card view through the card controller on the
 * first bind and re-renders it on later ones. When a reused row gets a card of another app, it
 * swaps in a parked or new view. onSizeChanged writes the measured height into the message's local
 * extras, and resolveCardHeight reads it back to size the container on later binds. Render context
 * JSON is cached per message id, and the watermark setting is memoized on the message.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.doc.WEDocInterface;
import com.alibaba.android.dingtalk.interactivecard.CardController;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.android.dingtalkbase.widgets.watermark.WaterMarkDrawableV2;
import com.alibaba.android.dingtalkim.adapters.CardWatermarkObject;
import com.alibaba.android.dingtalkim.views.unknowview.BaseUnknownView;
import com.alibaba.android.dingtalkui.widget.DtCardView;
import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CardMessageItem extends BaseChatItem implements CardController.CardEventListener {

    protected LinearLayout cardContainer = null;

    protected CardView2 cardView;
    protected BaseUnknownView unknownView;
    protected boolean isReadOnly;
    protected String cardAppId; //当前卡片的appId
    /**
     * Starts at -1 so the first bind normally counts as a card change. buildRequestObject reads
     * this field, so it must hold the new message's id before any request is built.
     */
    protected long cardId = -1; //当前卡片的cardId

    protected CardController cardController;

    /**
     * Created lazily the first time an app switch happens. A view leaves the map when it is
     * reused, so each appId holds at most one parked view.
     */
    protected Map<String, CardView2> cardViewCache; //缓存已经显示过的cardView, key:appId value: CardView2

    private float cardMaxWidth;

    private ImageView watermarkView;
    /**
     * Static, so the 25 most recently used message contexts are shared across all card items;
     * clearRenderCache empties it.
     */
    private static final LruCache<Long, JSONObject> renderContextCache = new LruCache<>(25);

    public CardMessageItem(boolean isSelfMsg) {
        super(isSelfMsg);
    }

    @Override
    public void initViews(Activity activity, View inflateView) {
        cardContainer = (LinearLayout) inflateView.findViewById(R.id.card_view_container);
        unknownView = (BaseUnknownView) inflateView.findViewById(R.id.unknown_view);
        DtCardView chattingCardView = (DtCardView) inflateView.findViewById(R.id.chatting_card_view);
        ViewHelper.setCornerRadius(chattingCardView, ResourceUtils4.getDimension(R.dimen.im_chat_card_bg_radius));
        ViewHelper.setForeground(chattingCardView, R.drawable.fg_im_chat_card_view);
        setupLongClick();
        setupViews(inflateView);
        onActivityReady(activity);
        cardMaxWidth = getMaxCardWidth(activity);
    }

    /**
     * Returns the resource's number in its declared unit, since complexToFloat does not convert it
     * to pixels.
     */
    protected float getMaxCardWidth(final Activity activity) {
        TypedValue typedValue = new TypedValue();
        activity.getResources().getValue(R.dimen.chat_item_max_width, typedValue, true);
        return TypedValue.complexToFloat(typedValue.data);
    }

    protected final void setMaxCardWidth(float cardMaxWidth) {
        this.cardMaxWidth = cardMaxWidth;
    }

    protected void setupLongClick() {
        cardContainer.setOnLongClickListener(longClickListener);
    }

    protected abstract void setupViews(View view);

    protected abstract String getAppId(Message message);

    protected abstract float getCardHeight(Message message);

    protected abstract float getDefaultCardHeight();

    protected abstract void bindMessage(final Activity activity,final Message message);

    protected void customizeRenderContext(JSONObject context) {
    }

    protected abstract void fillRenderParams(CardParams builder, Message message);

    protected abstract long getCardId(Message message);

    protected abstract void onActivityReady(final Activity activity);

    @Override
    protected void bindItem(final Activity activity, Message message, int position) {
        isReadOnly = MessageUtils.isReadOnly(this.currentMessage);
        bindMessage(activity, message);

        WEDocInterface.getInstance().handleImMessage(message);

        // The height is in dp and is converted to pixels only for the container's layout params;
        // the render params keep the dp value.
        float cardHeight = resolveCardHeight(activity, message);
        float cardHeightPx = ActivityUtils2.dipToPx(activity, cardHeight);
        long newCardId = getCardId(message);
        // When the card id changes and the row is editable, the container is pinned to the
        // expected height so the row does not jump while the card renders. onSizeChanged later
        // releases it to wrap content.
        if (cardId != newCardId) {
            cardId = newCardId; //要在createCardView之前赋值
            if (!isReadOnly) {
                cardContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) cardHeightPx));
            }
        }

        // The first bind creates, attaches and returns, because createCardView already hands the
        // request and params to the controller. Later binds fall through to an explicit render.
        if (cardView == null) {
            cardView = createCardView(activity, message, cardHeight);
            attachCardView(cardView);
            cardAppId = cardView.getAppId();
            return;
        } else {
            if (ImGrayUtil.isLongTextTransferToDocEnabled()) {
                String appId = getAppId(message);
                // This applies only when the isLongTextTransferToDocEnabled switch is on. If this
                // row previously showed another app's card, the old view is parked in the cache
                // under its appId. A parked view for the new appId is then reused, or a new one is
                // created, before rendering.
                if (appId != null && !appId.equals(cardAppId)) {
                    reportError(2202, StringUtils2.concat("[alarmCardViewWrongReuse]. appId=", appId, " currentAppId=", cardAppId
                            , " cardId=", String.valueOf(cardId)));

                    //appId 变化重新建卡片
                    cardContainer.removeAllViews();
                    if (cardViewCache == null) {
                        cardViewCache = new HashMap<>();
                    }
                    cardViewCache.put(cardAppId, cardView);
                    CardView2 newCardView = cardViewCache.remove(appId);
                    if (newCardView != null) {
                        cardView = newCardView; //reuse
                    } else {
                        cardView = createCardView(activity, message, cardHeight);
                    }
                    attachCardView(cardView);
                    cardAppId = cardView.getAppId();
                }
            }
            CardRequestObject req = buildRequestObject();
            CardParams params = buildRenderParams(message, cardHeight);
            cardView.render(req, params);
        }
    }

    protected CardRequestObject buildRequestObject() {
        return CardRequestFactory.createFromMessage(cardId, currentMessage);
    }

    private CardView2 createCardView(final Activity activity, final Message message, final float cardHeight) {
        CardRequestObject req = buildRequestObject();
        CardParams params = buildRenderParams(message, cardHeight);
        CardView2 cardView = cardController.createCardView(activity, req, params, this);
        return cardView;
    }

    private void attachCardView(CardView2 cardView) {
        if (cardView != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cardContainer.addView(cardView.getView(), layoutParams);
        }
    }

    @Override
    public void onSizeChanged(float width, float height) {
        // Only heights above 50 are persisted, and resolveCardHeight reads this key on the next
        // bind. For example, a reported 320 is stored as "320.0".
        if (height > 50) {
            Map<String, String> localExtras = new HashMap(1);
            localExtras.put("card_height", String.valueOf(height));
            currentMessage.updateLocalExtrasByKeys(localExtras, false);
        }

        if (isReadOnly) {
            return;
        }
        // The fixed height set in bindItem is swapped for wrap content just before the next draw.
        // The listener removes itself so it fires once, and returning true lets that draw proceed.
        cardContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                cardContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                cardContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                return true;
            }
        });
    }

    @Override
    public void onErrorViewClicked() {
        float cardHeight = resolveCardHeight(longClickActivity, currentMessage);
        // The reload request is built from the message id string and the literal "im" instead of
        // the factory used by buildRequestObject.
        CardRequestObject reloadRequest = CardRequestObject.createObject(cardId, String.valueOf(currentMessage.messageId()), "im");
        CardParams params = buildRenderParams(currentMessage, cardHeight);
        cardView.render(reloadRequest, params);
    }

    @Override
    public void onException(String uniqueId, int errorCode, String errorMessage, boolean canRetry) {
    }

    @Override
    public String getSummaryText() {
        return "";
    }

    @Override
    public String getPreviewText() {
        return "";
    }

    protected CardParams buildRenderParams(final Message message, float cardHeight) {
        CardParams ret = new CardParams();
        // Read-only messages get render mode 2; others keep the default mode of CardParams.
        if (MessageUtils.isReadOnly(message)) {
            ret.renderMode = 2;
        }
        ret.height = cardHeight;
        ret.maxWidth = cardMaxWidth;
        if (message != null) {
            ret.messageId = String.valueOf(message.messageId());
        }
        // Subclass fillRenderParams runs last, so it sees and can change every field set above.
        ret.renderContext = getRenderContext(message);
        fillRenderParams(ret, message);
        return ret;
    }

    private String getRenderContext(final Message message) {
        if (message == null) {
            return null;
        }
        // A cache miss builds the statistics JSON and stores it. The cached object is then mutated
        // in place, so isRead is refreshed on each call and subclass customizations persist in the
        // cached copy.
        long msgId = message.messageId();
        JSONObject renderContext = renderContextCache.get(msgId);
        try {
            if (renderContext == null) {
                renderContext = MessageStatisticUtils.buildStatisticJson(message);
                renderContextCache.put(msgId, renderContext);
            }
            renderContext.put("isRead", new Boolean(message.isRead()).toString()); //保证每次都是最新的
            customizeRenderContext(renderContext);
        } catch (JSONException e) {
            AppLogger.log("im", null, StringUtils2.concat("buildRenderContext:", e.getMessage()));
        }
        return renderContext.toString();
    }

    @Override
    protected final void updateWatermark() {
        //根据开关来决定是否生效
        if (!ImGrayUtil.isCardMsgWatermarkEnabled()) {
            return;
        }
        // The parsed watermark setting is memoized on the message under "card_watermark". When
        // card data yields nothing, a disabled object is stored so parsing is not retried for that
        // message.
        CardWatermarkObject object = (CardWatermarkObject) currentMessage.getMemoryCache("card_watermark");
        if (object == null) {
            object = CardWatermarkObject.parseWatermarkObjectFromCardData(CardDataCenter.getInstance().getCardInfo(buildRequestObject()));
            if (object == null) {
                object = new CardWatermarkObject();
                object.isEnable = false;
            }
            currentMessage.putMemoryCache("card_watermark", object);
        }

        if (object != null && object.isEnable) {
            // The watermark ImageView is inflated from its stub on first use. If the stub cannot
            // be found, the method exits without showing a watermark.
            if (watermarkView == null) {
                ViewStub stub = (ViewStub) itemView.findViewById(R.id.img_msg_water_mark);
                if (stub == null) {
                    return;
                }
                watermarkView = (ImageView) stub.inflate();
            }
            watermarkView.setVisibility(View.VISIBLE);
            object.setOrgId(orgId);
            WaterMarkDrawableV2 drawable = WatermarkFactory.create(getActivity(), object);
            ViewCompat.setBackground(watermarkView, drawable);
        } else {
            if (watermarkView != null) {
                watermarkView.setVisibility(View.GONE);
            }
        }
    }

    protected float resolveCardHeight(final Activity activity, final Message message) {
        // Heights are resolved in this order: the height stored by onSizeChanged, then the
        // subclass's per-message height, then the subclass default. At each step 0 means absent,
        // so an unparsable stored value such as "abc" is logged and falls through to
        // getCardHeight.
        float cardHeight = 0;
        Map<String, String> localExtras = message.localExtras();
        if (localExtras != null && localExtras.get("card_height") != null) {
            try {
                cardHeight = Float.parseFloat(localExtras.get("card_height"));
            } catch (Exception e) {
                AppLogger.log("im", null, StringUtils2.concat("parseFloat:", e.getMessage()));
            }
        }

        if (Float.compare(cardHeight, 0) == 0) {
            cardHeight = getCardHeight(message);
        }

        if (Float.compare(cardHeight, 0) == 0) {
            cardHeight = getDefaultCardHeight();
        }
        return cardHeight;
    }

    /**
     * Logs the cause under the "im" tag and also sends it as an alarm event in the
     * "interactivecard" module with the given code. bindItem does this with code 2202 when a card
     * view is reused across apps.
     */
    protected static void reportError(int code, String cause) {
        AppLogger.log("im", "", cause);
        AlarmEvent alarmEvent = new AlarmEvent();
        alarmEvent.module = "interactivecard";
        alarmEvent.code = code;
        alarmEvent.message = cause;

        AlarmReporter2.getInstance().report(alarmEvent);
    }

    public static void clearRenderCache() {
        renderContextCache.evictAll();
    }
}

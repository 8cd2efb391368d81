/*
 * Binds one search result card to the interactive card framework. The constructor gets a
 * CardController for the binding key and points it at the shared InteractiveCardDataSource.
 * setCardInfo then gives the card a local id if needed, registers it in that source's cache, and
 * either creates the card view and adds it to the container or updates the existing view. The same
 * object receives the card callbacks: most of them only log, but onCallbackData reads a
 * searchAction from the card's localData, acts on its link, and records a tracking click.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.interactivecard.CardController;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.interactive.ISearchInteractiveCardInfo;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 接入互动卡片，{@link #setCardInfo}方法的调用会触发{@link #cardView}加载卡片，
 * 卡片视图创建后添加到{@link #container}中
 */
public final class InteractiveCardView implements CardController.CardCallbackListener, CardController.CardEventListener {
    protected final String cardKey;

    private final ViewGroup container;
    private final Activity activity;
    /**
     * Holds the last value given to setCardInfo, possibly null; request objects and callback
     * handling read this field, not the method argument.
     */
    private ISearchInteractiveCardInfo cardInfo;
    /**
     * The screen width passed through ActivityUtils2.pxToDip. It is computed once here and sent to
     * every card as CardParams.density.
     */
    private float density;
    protected CardController cardController;
    /**
     *
     * @param container 卡片的容器
     * @param bindingKey_bizType 绑定卡片的关键字
     */
    public InteractiveCardView(Activity activity, ViewGroup container, String bindingKey_bizType) {
        this.activity = activity;
        this.container = container;
        this.cardKey = bindingKey_bizType;
        this.density = ActivityUtils2.pxToDip(activity, ActivityUtils2.getScreenWidth(activity));
        cardController = CardController.obtain(this.cardKey);
        // Every view shares the one data source, so a card cached through any view is answered
        // from that cache by any controller.
        cardController.setCardDataSource(InteractiveCardDataSource.getInstance());
    }

    /**
     * Created by the first setCardInfo call with a non-null card; later calls update this view in
     * place instead of adding another one to the container.
     */
    protected CardView2 cardView;

    /**
     * 触发加载卡片数据的动作
     *
     * @param cardInfo 卡片信息类 {@link ISearchInteractiveCardInfo}
     */
    public final void setCardInfo(ISearchInteractiveCardInfo cardInfo) {
        this.cardInfo = cardInfo;
        // A null card clears the stored field but leaves any existing view as it is.
        if (cardInfo == null) {
            return;
        }
        // A card without a positive id is treated as local-only. It gets the next generated id and
        // goes into the data source cache under that id, so the data source answers for it instead
        // of CardDataCenter. Cards that already carry a positive id are not cached here.
        if(cardInfo.getCardId() <= 0){
            cardInfo.setCardId(CardIdGenerator.nextId());
            InteractiveCardDataSource.getInstance().cardInfoCache.put(cardInfo.getCardId(), cardInfo);
            Logger5
                    .log("search", "InteractiveCardView.cacheCardInfo:id=%s,cardId=%s", cardInfo.getUniqueId(), cardInfo.getCardId());
        }
        // Copies the model's log UUID into the render info. getRenderText includes it only when it
        // builds the render text, which happens while that text is still empty.
        if (cardInfo instanceof SearchInteractiveCardInfo
                && cardInfo.getBaseModel() != null) {
            SearchRenderInfo searchRenderInfo = ((SearchInteractiveCardInfo) cardInfo).renderInfo;
            if(searchRenderInfo != null){
                searchRenderInfo.logUuid = cardInfo.getBaseModel().getLogUUID();
            }
        }
        long start = SystemClock.elapsedRealtime();
        float confinedHeight = cardInfo.getHeight();
        if (cardView == null) {
            // createCardView may return null; in that case nothing is added to the container, and
            // the next setCardInfo call tries to create the view again.
            cardView = cardController.createCardView(activity, buildRequestObject(cardInfo), buildCardParams(cardInfo, confinedHeight), this);
            if (cardView != null) {
                cardView.setEventListener(this);
            }
            // The card fills the container's width, and its height wraps the card content.
            if (cardView != null && container != null) {
                ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(cardView.getView(), mLayoutParams);
            }
        } else {
            cardView.updateCard(buildRequestObject(cardInfo), buildCardParams(cardInfo, confinedHeight));
        }
        // Both the log line and the tracking event measure from start, so the cost covers building
        // the request and params plus creating or updating the view.
        Logger5
                .log("search", "InteractiveCardView.setData:cost=%s,appId=%s,widget=%s,id=%s,cardId=%s",
                        SystemClock.elapsedRealtime() - start,
                        cardInfo.getAppId(), cardInfo.getWidgetName(),
                        cardInfo.getUniqueId(), cardInfo.getCardId());
        SearchTracker.getInstance().customEvent("search_interactive_card_create",
                EventArgsBuilder.build(
                        "dur", SystemClock.elapsedRealtime() - start,
                        "appid", cardInfo.getAppId(), "widget", cardInfo.getWidgetName(),
                        "id", cardInfo.getUniqueId(), "cardId", cardInfo.getCardId()));
    }

    private CardRequestObject buildRequestObject(ISearchInteractiveCardInfo cardInfo) {
        // Both branches identify the card as platform "search", with the unique id as the biz id,
        // either as a map or through the three-argument form, depending on CardConfig. They attach
        // the stored this.cardInfo, which in setCardInfo is the same object as the argument.
        if (CardConfig.isMapRequestEnabled()) {
            Map<String, String> map = new HashMap<>();
            map.put("platform", "search");
            map.put("platformBizId", cardInfo.getUniqueId());
            CardRequestObject cardRequestObject =
                    CardRequestObject.createObject(cardInfo.getCardId(), map);
            cardRequestObject.mCardInfo = this.cardInfo;
            return cardRequestObject;
        } else {
            CardRequestObject cardRequestObject = CardRequestObject.createObject(cardInfo.getCardId(), cardInfo.getUniqueId(), "search");
            cardRequestObject.mCardInfo = this.cardInfo;
            return cardRequestObject;
        }
    }

    /**
     * Calling getRenderText here builds and stores the render text the first time, using whatever
     * logUuid setCardInfo has just copied in.
     */
    private CardParams buildCardParams(ISearchInteractiveCardInfo cardInfo, float height) {
        CardParams cardParams = new CardParams();
        cardParams.widgetType = cardInfo.getWidgetType();
        cardParams.height = height;
        cardParams.density = density;
        if (cardInfo != null) {
            cardParams.uniqueId = cardInfo.getUniqueId();
            cardParams.renderText = cardInfo.getRenderText();
            cardParams.appId = cardInfo.getAppId();
            cardParams.widgetName = cardInfo.getWidgetName();
        }
        return cardParams;
    }

    @Override // CardController.CardCallbackListener
    public final void onSizeChanged(float confinedWidth, float confinedHeight) {
        Logger5.log("search", "InteractiveCardView.onSizeChange:w=%s,h=%s", confinedWidth, confinedHeight);
    }

    @Override
    public final void onException(String errorType, int operateType, String action, boolean showable) {
        // Only logs; the error the card reports is not shown to the user here.
        Logger5.log("search", "InteractiveCardView.onException:uniqueId=%s,errorCode=%s,errorMessage=%s,canRetry=%s", errorType, operateType, action, showable);
    }

    /**
     * {@link CardController.CardCallbackListener#onCallbackData(String, JSONObject)}方法实现
     *
     * @param actionType 卡片回调传入的标识
     * @param data       卡片数据类 JSONObject
     */
    @Override
    public final void onCallbackData(String actionType, JSONObject data) {
        Logger5.log("search", "InteractiveCardView.onCallbackData:cardId=%s,data=%s", actionType, data);

        // SearchCardAction takes localData.searchAction from the callback data; if it has none,
        // this callback does nothing beyond the log above.
        SearchCardAction searchCardAction = new SearchCardAction(data, this.cardInfo);
        if (searchCardAction.searchAction != null) {
            Activity context = activity;
            String actionLink;
            if (searchCardAction.searchAction != null) {
                actionLink = searchCardAction.searchAction.getString("link");
            } else {
                actionLink = null;
            }
            try {
                // A link whose path is /action/search_card_action is handled here according to its
                // action query parameter: "call" runs CallAction, and "feedback" opens the
                // feedback dialog if SearchParams allows it. Any other link is opened through
                // LinkRouter. For example, a link with path /action/search_card_action and query
                // action=call runs CallAction with the full link.
                if (!TextUtils.isEmpty(actionLink)) {
                    Uri linkUri = Uri.parse(actionLink);
                    if ("/action/search_card_action".equals(linkUri.getPath())) {
                        if ("call".equals(linkUri.getQueryParameter("action"))) {
                            new CallAction(context, actionLink).shoot();
                        } else if (SearchParams.isCardFeedbackEnabled() && "feedback".equals(linkUri.getQueryParameter("action"))) {
                            //点开反馈弹窗
                            if (searchCardAction.cardInfo != null) {
                                BaseTemplateViewHolder viewHolder = searchCardAction.cardInfo.getBaseTemplateViewHolder();
                                BaseModel baseModel = searchCardAction.cardInfo.getBaseModel();
                                // The dialog needs an Activity, taken from the list item's view,
                                // and it is anchored at that view using the anchor query
                                // parameter.
                                if (viewHolder != null && baseModel != null
                                        && viewHolder.itemView != null
                                        && viewHolder.itemView.getContext() instanceof Activity) {
                                    String anchor = linkUri.getQueryParameter("anchor");
                                    CardFeedbackDropDownDialog dialog = new CardFeedbackDropDownDialog((Activity) viewHolder.itemView.getContext(), baseModel.getKeyword(), baseModel, viewHolder);
                                    dialog.setAnchor(viewHolder.itemView, anchor);
                                    AlertDialog dropDownDialog = dialog.show();
                                    dropDownDialog.setCanceledOnTouchOutside(true);
                                    dropDownDialog.show();
                                }
                            }
                        } else {
                            Logger5.log("search", "SearchCardAction:unSupport search card action");
                        }
                    } else {
                        // The search entry for the opened page comes from the model's item log
                        // model when one exists; otherwise the bundle goes out empty.
                        Bundle bundle = new Bundle();
                        if (searchCardAction.cardInfo != null && searchCardAction.cardInfo.getBaseModel() != null) {
                            bundle.putInt("intent_key_search_entry", EventArgsBuilder.getSearchEntry(searchCardAction.cardInfo.getBaseModel().getItemLogModel()));
                        }
                        LinkRouter.getInstance();
                        LinkRouter.open(context, -1, actionLink).setBundle(bundle).shoot();
                    }
                } else {
                    Logger5.log("search", "SearchCardAction:link=null");
                }
            } catch (Exception e) {
                Logger5.logException("search", e, "SearchCardAction: error link=%s", actionLink);
            }

            // An eventName supplied by the card wins and is sent with its eventArgs. Otherwise a
            // search result click is recorded with the positionCode, which is -1 when unavailable.
            if (!TextUtils.isEmpty(searchCardAction.getEventName())) {
                SearchTracker.getInstance().click(searchCardAction.getEventName(), searchCardAction.getEventArgs());
            } else if (cardInfo != null && cardInfo.getBaseModel() != null) {
                SearchTracker.getInstance().searchResultClick(searchCardAction.getPositionCode(), cardInfo.getBaseModel().getItemLogModel());
            }
        }
    }

    @Override
    public final void onErrorViewClicked() {
        Logger5.log("search", "InteractiveCardView.onErrorViewClicked:");
    }
}

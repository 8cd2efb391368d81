/*
 * Shows one interactive card inside a host container view and routes the card's callbacks back
 * into the app. The constructor fetches the card controller for the given id and points it at the
 * shared CircleCardDataSource. bindCard then registers the card in that data source and either
 * creates the card view on the first call or updates it on later calls. The container stays hidden
 * until the event listener reports a size, and it is hidden again on errors. The callback listener
 * turns each callback's nativeParams into local broadcasts and one event dispatch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.interactive.PCCardInfo;
import com.alibaba.android.dingtalk.interactivecard.CardController;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 群空间交互卡片视图：负责卡片的创建复用、显示与回调监听
 */
public final class CardView {


  /** 卡片容器 */
  private final ViewGroup container;
  /**
   * Card width in dp, fixed at construction and copied into every card config.
   */
  public float width;

  /**
   * 卡片容器管理Activity
   */
  final Activity activity;

  /** 控制器ID */
  private final String controllerId;

  private CardController cardController;

  /** Android 端渲染View */
  private CardView2 cardView;

  /** 当前展示的 card */
  PCCardInfo cardInfo;

  public CardView(final Activity activity, final ViewGroup container, final String controllerId) {

    this.activity = activity;
    this.container = container;
    this.controllerId = controllerId;

    // 屏幕宽度(dp) 减去左右边距
    width = ActivityUtils2.pxToDp(activity, ActivityUtils2.getScreenWidth((Context) activity)) - 32;

    cardController = CardController.getController(this.controllerId);
    cardController.setDataSource(CircleCardDataSource.getInstance());
  }


  /**
   * 绑定卡片：登记到数据源后创建或刷新卡片视图
   *
   * @param cardInfo 卡片数据，为空时隐藏容器
   */
  public final void bindCard(final PCCardInfo cardInfo) {

    // Stored before the null check so that the callback listener always reads the latest bound
    // card, even when that card is null.
    this.cardInfo = cardInfo;

    if (cardInfo == null) {
      setContainerVisibility(View.GONE);
      return;
    }

    CircleCardDataSource cardDataSource = CircleCardDataSource.getInstance();
    if (cardInfo != null) {
      // A negative id marks a card built locally. It takes the next id from the shared counter,
      // which starts at 1, and is stored in localCards, so the data source answers for it itself.
      if (cardInfo.getCardId() < 0) {
        // 小于0为本地卡片
        cardInfo.setCardId(CircleCardDataSource.nextCardId.getAndIncrement());
        cardDataSource.localCards.put(cardInfo.getCardId(), cardInfo);
      } else {
        // 否则为后端卡片
        cardDataSource.remoteCards.put(cardInfo.getCardId(), cardInfo);
      }
    }

    try {
      // 卡片View不存在，那么新建，存在，则刷新
      if (cardView == null) {
        CardView2 cardView;

        cardView = cardController.createCardView(activity, createRequestObject(cardInfo),
                buildCardConfig(cardInfo, (float) cardInfo.height), eventListener);
        // Set right after creation so that callbacks from this card reach callbackListener.
        cardView.cardCallbackListener = callbackListener;
        this.cardView = cardView;

        // addView
        if (this.cardView != null && container != null) {
          ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT);
          container.addView(this.cardView.getView(), params);
        }
        // 尺寸确定后再显示
        setContainerVisibility(View.GONE);
        return;
      }

      cardView.update(createRequestObject(cardInfo),
              buildCardConfig(cardInfo, (float) cardInfo.height));

    } catch (Exception e) {
      // A failure during creation or update hides the container instead of leaving a half-built
      // card on screen.
      e.printStackTrace();
      setContainerVisibility(View.GONE);
    }
  }




  /**
   * 卡片信息最关键的数据载体(交互式)
   */
  private static CardRequestObject createRequestObject(final PCCardInfo cardInfo) {

    // In platform mode the request is keyed by a parameter map that carries the card's unique id;
    // otherwise it is keyed by the unique id and the scene name "circle". Both paths attach the
    // PCCardInfo to the request.
    if (CardConfigUtils.isPlatformMode()) {
      Map<String, String> param = new HashMap<>();
      param.put("platform", "KanKan");
      param.put("platformBizId", cardInfo.getUniqueId());
      CardRequestObject requestObject = CardRequestObject.createObject(cardInfo.getCardId(), param);
      requestObject.mCardInfo = cardInfo;
      return requestObject;
    }

    CardRequestObject requestObject = CardRequestObject.createObject(
            cardInfo.getCardId(), cardInfo.getUniqueId(), "circle");
    requestObject.mCardInfo = cardInfo;
    return requestObject;
  }

  /**
   * 定制卡片相关config项
   *
   * @param cardInfo 卡片数据
   * @return 卡片显示风格（含容器height）
   */
  private CardParams buildCardConfig(final PCCardInfo cardInfo, final float containerHeight) {

    // Returns null for a null card; bindCard never passes null, because it returns early in that
    // case.
    if (cardInfo == null) return null;

    CardParams cardParams = new CardParams();
    cardParams.sceneName = "circle";
    // 卡片模板code
    cardParams.widgetType = cardInfo.getWidgetType();
    // 卡片容器的高度
    cardParams.height = containerHeight;
    // 卡片宽度
    cardParams.width = width;

    cardParams.uniqueId = cardInfo.getUniqueId();
    cardParams.appId = cardInfo.getAppId();
    cardParams.widgetName = cardInfo.getWidgetName();

    return cardParams;
  }



  /**
   * Drives the container's visibility: it is shown once the card reports its size and hidden on
   * any exception, while clicks on the error view are only logged.
   */
  private final CardController.CardEventListener eventListener = new CardController.CardEventListener() {

    @Override public final void onSizeChanged(final float finalWidth, final float finalHeight) {
      setContainerVisibility(View.VISIBLE);
      Logger3.log("PCInteractiveCardView.onSizeChanged ", Float.toString(finalWidth),
              "-", String.valueOf(finalHeight));
    }

    @Override public void onErrorViewClicked() {
      Logger3.log("PCInteractiveCardView.onErrorViewClicked");
    }

    @Override
    public void onException(String uniqueId, final int exceptionErrorCode, final String exceptionErrorMessage,
                            final boolean canRetry) {
      // 出错直接隐藏卡片
      setContainerVisibility(View.GONE);

      Logger3.log("PCInteractiveCardView.onException uniqueId ", uniqueId,
              ", errorCode ", String.valueOf(exceptionErrorCode),
              ", errorMessage ", exceptionErrorMessage,
              ", canRetry " + canRetry);
    }
  };

  private final CardController.CardCallbackListener callbackListener = new CardController.CardCallbackListener() {
    @Override
    public final void onCallbackData(final String cardInstanceId, final JSONObject jsonObject) {

      // Callbacks that arrive after the host activity is gone are dropped, since the broadcasts
      // below use that activity as their context.
      if (!ActivityUtils2.isActivityAlive(activity)) return;

      Logger3.log("PCInteractiveCardView.onCallbackData cardId ",
              cardInstanceId, ", jsonObject ", jsonObject != null ? jsonObject.toJSONString() : "null");

      try {
        // Parsed together with whichever card is bound at the moment the callback arrives.
        CardAction action = new CardAction(jsonObject, cardInfo);
        if (action.nativeParams != null) { // 如果包含前端交互操作参数，则进行调度

          Activity activity = CardView.this.activity;

          // region 本地广播分发 nativeParams
          if (action.nativeParams != null) {
            // Every nativeParams entry becomes one broadcast, including eventName and eventArgs.
            // For {"eventName":"open"} the action is intent_circle_action_eventName, with the
            // string extra args set to "open".
            for (Map.Entry<String, Object> item : action.nativeParams.entrySet()) {
              try {
                String intentAction = CardAction.buildActionIntentName(item.getKey());
                Intent intent = new Intent(intentAction);
                intent.putExtra("args", String.valueOf(item.getValue()));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
              } catch (Exception ex) {
                ex.printStackTrace();
                Logger3.log("PCInteractiveCardAction shoot error ", ex.toString());
              }
            }
          }
          // endregion

          // region 事件分发
          if (!TextUtils.isEmpty(action.getEventName())) {
            CardEventDispatcher.getInstance();
            CardEventDispatcher.dispatch(action.getEventName(), IdValidator.formatArgs(action.getEventArgs()));
          }
          // endregion
        }
      } catch (Exception e) {
        // Exceptions are printed and swallowed, so they never propagate out of the listener.
        e.printStackTrace();
      }
    }
  };









  /**
   * 设置容器可见性
   */
  final void setContainerVisibility(final int visibility) {
    try {
      if (container != null) {
        container.setVisibility(visibility);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }




}

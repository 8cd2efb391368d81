/*
 * Serves card data to the card controller. Cards built locally are kept in this class's own map,
 * and everything else is sent to the CardDataCenter delegate. Lookups check localCards first, so
 * an id found there never reaches the delegate for get, refresh, preload or update. CardView fills
 * localCards and remoteCards when it binds a card; remoteCards is only used so that incoming
 * updates can also set localData on those card objects. One instance is shared through
 * getInstance.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;

import com.alibaba.android.dingtalk.circle.profession.interactive.PCCardInfo;
import com.alibaba.android.dingtalk.interactivecard.CardChangeListener;
import com.alibaba.android.dingtalk.interactivecard.CardController;
import com.alibaba.android.dingtalk.interactivecard.CardDataSource;
import com.alibaba.android.dingtalk.interactivecard.CardInfo;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 群空间卡片数据源：本地卡片自行管理，其余交由数据中心处理。<p><br>
 * 一系列接口为兼容之前版本，新版本交互卡片 目前不建议使用
 */
public final class CircleCardDataSource implements CardDataSource {

  /**
   * Keyed by card id; these are the only cards this class answers for itself.
   */
  final LongSparseArray<PCCardInfo> localCards = new LongSparseArray<>();
  /**
   * Backend cards with a non-negative id, kept so that updates can set their localData before the
   * update is forwarded.
   */
  final LongSparseArray<PCCardInfo> remoteCards = new LongSparseArray<>();
  /** 代理实现(数据中心) */
  private CardDataCenter delegate = CardDataCenter.Holder.INSTANCE;
  private static CircleCardDataSource instance = null;

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized CircleCardDataSource getInstance() {
    if (instance == null) instance = new CircleCardDataSource();
    return instance;
  }
  private CircleCardDataSource() {
  }

  // region old datasource, new datacenter


  /**
   * 本地卡片的 cardId，从1开始递增
   */
  static final AtomicInteger nextCardId = new AtomicInteger(1);

  @Override
  @Deprecated
  public final CardInfo getCardInfo(final long cardId) {

    // A local entry wins; the delegate is asked only when no local card has this id.
    CardInfo cardInfo = localCards.get(cardId);
    return cardInfo != null ? cardInfo : delegate.getCardInfo(cardId);
  }

  @Override
  @Deprecated
  public final void refreshCardInfo(final long cardId) {

    // Local cards have nothing to refresh, so only ids not found in localCards are forwarded.
    boolean isLocalCard = localCards.get(cardId) != null;
    if (!isLocalCard) delegate.refreshCardInfo(cardId);
  }


  @Override
  @Deprecated
  public final void updateCardData(final long cardId, final JSONObject data) {

    // localCards is checked first, then remoteCards; an id found in neither is ignored and the
    // delegate is not called.
    PCCardInfo cardInfo = localCards.get(cardId);
    boolean isLocalCard = cardInfo != null;
    if (!isLocalCard) cardInfo = remoteCards.get(cardId);

    if (cardInfo == null) return;

    // Null data is forwarded only for a remote card, and the card's own localData is left
    // unchanged.
    if (data == null) {
      // case: 清空数据
      if (!isLocalCard) delegate.updateCardData(cardId, null);
      return;
    }

    // 优先使用 localData，其次使用 actionData 中的 localData

    final JSONObject localData = data.getJSONObject("localData");
    // localData is resolved from the top-level localData, else from actionData.localData, else it
    // is set to an empty string. For {"actionData":{"localData":{"a":1}}} on a remote card,
    // localData becomes {"a":1}, and the delegate first receives {"localData":{"a":1}} and then
    // the full data, so it is called twice.
    if (localData != null) {
      cardInfo.setLocalData(localData.toJSONString());
    } else {
      JSONObject actionData = data.getJSONObject("actionData");
      JSONObject data2local = actionData != null ? actionData.getJSONObject("localData") : null;
      if (data2local == null) {
        cardInfo.setLocalData("");
      } else {
        cardInfo.setLocalData(data2local.toJSONString());

        if (!isLocalCard) {
          JSONObject remoteData = new JSONObject();
          remoteData.put("localData", data2local);
          delegate.updateCardData(cardId, remoteData);
        }
      }
    }
    // case: 正常刷卡
    if (!isLocalCard) delegate.updateCardData(cardId, data);
  }



  // endregion






  // region 数据中心方法


  @Override
  public final void updateCardData( final CardRequestObject cardRequestObject, final JSONObject data) {

    // Follows the same steps as the id-based overload, but takes the id from cardInstanceId and
    // passes the request object to the delegate.
    if (cardRequestObject == null) return;

    long cardId = cardRequestObject.cardInstanceId;

    PCCardInfo cardInfo = localCards.get(cardId);
    boolean isLocalCard = cardInfo != null;
    if (!isLocalCard) cardInfo = remoteCards.get(cardId);
    if (cardInfo == null) return;

    if (data == null) {
      // case: 清空数据
      if (!isLocalCard) delegate.updateCardData(cardRequestObject, null);
      return;
    }
    final JSONObject localData = data.getJSONObject("localData");
    if (localData != null) {
      cardInfo.setLocalData(localData.toJSONString());
    } else {
      JSONObject actionData = data.getJSONObject("actionData");
      JSONObject data2local = actionData != null ? actionData.getJSONObject("localData") : null;
      if (data2local == null) {
        cardInfo.setLocalData("");
      } else {
        cardInfo.setLocalData(data2local.toJSONString());

        if (!isLocalCard) {
          JSONObject remoteData = new JSONObject();
          remoteData.put("localData", data2local);
          delegate.updateCardData(cardRequestObject, remoteData);
        }
      }
    }
    // case: 正常刷卡
    if (!isLocalCard) delegate.updateCardData(cardRequestObject, data);
  }




  @Override
  public final void registerListener(final CardChangeListener listener) {
    // Listeners are held by the delegate only; this class never notifies them itself.
    delegate.registerListener(listener);
  }

  @Override
  public final void unregisterListener(final CardChangeListener listener) {
    delegate.unregisterListener(listener);
  }

  /** 本地卡片只从本地缓存移除，其余交由数据中心释放 */
  @Override
  public final void disposeCardById(final List<Long> cardIds) {

    // Null or empty input returns before the delegate is called.
    if (CollectionUtils.isEmpty(cardIds)) return;

    List<Long> remoteCardIds = new ArrayList<>();
    for (Long cardId : cardIds) {
      // Null ids are skipped. Local ids are removed here, and all other ids are collected for the
      // delegate, which is called even when that list is empty.
      if (cardId == null) continue;
      long id = NumberUtils.toLong(cardId, 0L);
      PCCardInfo cardInfo = localCards.get(id);
      boolean isLocalCard = cardInfo != null;
      if (isLocalCard) {
        localCards.remove(id);
      } else {
        remoteCardIds.add(id);
      }
    }
    delegate.disposeCardById(remoteCardIds);
  }

  /** 仅仅 清除缓存 */
  @Override
  public final void clearCard() {
    // Clears the delegate's cache and localCards; remoteCards keeps its entries.
    delegate.clearCard();
    localCards.clear();
  }

  @Override
  public final CardInfo getCardInfo(final CardRequestObject cardRequestObject) {

    if (cardRequestObject == null) return null;
    // A null request returns null; otherwise the local lookup by cardInstanceId runs before the
    // delegate is asked.
    PCCardInfo cardInfo = localCards.get(cardRequestObject.cardInstanceId);
    return cardInfo != null ? cardInfo : delegate.getCardInfo(cardRequestObject);
  }



  @Override
  public final void refreshCardInfo(final CardRequestObject cardRequestObject) {

    if (cardRequestObject == null) return;

    boolean isLocalCard = localCards.get(cardRequestObject.cardInstanceId) != null;
    if (!isLocalCard) delegate.refreshCardInfo(cardRequestObject);
  }


  @Override
  public final void preLoadCards(final List<CardRequestObject> requestObjects, final CardPreLoadCallback callback) {

    if (CollectionUtils.isEmpty(requestObjects)) return;

    List<CardRequestObject> remoteCardRequestObjects = new ArrayList<>();
    for (CardRequestObject cardRequestObject : requestObjects) {
      if (cardRequestObject == null) continue;
      // Local cards are left out of the preload. The delegate still receives the same callback,
      // with only the remote requests, even when that list is empty.
      boolean isLocalCard = localCards.get(cardRequestObject.cardInstanceId) != null;
      if (!isLocalCard) remoteCardRequestObjects.add(cardRequestObject);
    }

    delegate.preLoadCards(remoteCardRequestObjects, callback);
  }

  // endregion







  /**
   * @return cardcontroller的key
   */
  public static String buildCircleKey(final int circleId) {
    // Example: circleId 42 gives "circle_42".
    return "circle_" + circleId;
  }

  /** 销毁对应的卡片控制器 */
  public static void releaseCardController(final int publicInfo) {
    // Looks up the controller under the circle key built from the argument and destroys it.
    CardController.getController(buildCircleKey(publicInfo)).destroy();
  }
}

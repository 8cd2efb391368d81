/*
 * Serves card data to the card controller, looking first in a local cache of search cards and
 * falling back to CardDataCenter for everything else. InteractiveCardView puts cards into
 * cardInfoCache, keyed by card instance id, once it has given them a generated id. Lookups,
 * refreshes, updates, preloads and disposals each check that cache first and send only uncached
 * ids or requests to the delegate. Cached cards are never refreshed through the delegate; an
 * update only replaces their localData string. Listener registration goes straight to the
 * delegate, and clearCard empties both layers.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;

import com.alibaba.android.dingtalk.interactivecard.CardChangeListener;
import com.alibaba.android.dingtalk.interactivecard.CardDataSource;
import com.alibaba.android.dingtalk.interactivecard.CardInfo;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.android.search.interactive.ISearchInteractiveCardInfo;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片数据源
 * <p>
 *  在默认数据源之上添加了CardInfo缓存，缓存中的卡片不交给默认数据源处理
 * </p>
 */

public final class InteractiveCardDataSource implements CardDataSource {
    /**
     * Read once when the singleton is built, so every later call goes to that same CardDataCenter
     * instance.
     */
    private final CardDataCenter delegate = CardDataCenter.getInstance();
    /**
     * Package-visible so InteractiveCardView can put cards in directly. LongSparseArray has no
     * locking of its own, so those puts and the reads here share one unguarded map.
     */
    final LongSparseArray<ISearchInteractiveCardInfo> cardInfoCache = new LongSparseArray<>();

    /**
     * Holder idiom: class initialization creates the single instance lazily on the first
     * getInstance call, with no explicit locking.
     */
    private static final class InstanceHolder {
        static final InteractiveCardDataSource instance = new InteractiveCardDataSource();
    }

    public static InteractiveCardDataSource getInstance() {
        return InstanceHolder.instance;
    }

    private InteractiveCardDataSource() {
        super();
    }

    @Override
    @Deprecated
    public final CardInfo getCardInfo(long cardInstanceId) {
        // Returns the cached card when there is one; otherwise it returns whatever the delegate
        // gives for the id.
        CardInfo cacheCardInfo = cardInfoCache.get(cardInstanceId);
        //缓存卡片查询
        if (cacheCardInfo == null) {
            return delegate.getCardInfo(cardInstanceId);
        } else {
            return cacheCardInfo;
        }
    }

    /**
     * 刷新 CardInfo 数据
     * @param cardInstanceId 卡片实例id，唯一
     */
    @Override
    @Deprecated
    public final void refreshCardInfo(long cardInstanceId) {
        // Cached cards exist only locally, so a refresh request for them is dropped without
        // reaching the delegate.
        CardInfo cacheCardInfo = cardInfoCache.get(cardInstanceId);
        //不处理缓存卡片
        if (cacheCardInfo == null) {
            delegate.refreshCardInfo(cardInstanceId);
        }
    }

    @Override
    @Deprecated
    public final void updateCardData(long cardInstanceId, JSONObject data) {
        //缓存数据更新
        ISearchInteractiveCardInfo cacheCardInfo = cardInfoCache.get(cardInstanceId);
        if (cacheCardInfo == null) {
            delegate.updateCardData(cardInstanceId, data);
        } else {
            // A null data leaves the cached localData unchanged, while data without a "localData"
            // object resets it to "". For example, {"localData":{"a":1}} stores the string
            // {"a":1}.
            if (data != null) {
                JSONObject localData = data.getJSONObject("localData");
                if (localData != null) {
                    cacheCardInfo.setLocalData(localData.toJSONString());
                } else {
                    cacheCardInfo.setLocalData("");
                }
            }
        }
    }

    @Override
    public final void updateCardData(CardRequestObject mCardRequestObject, JSONObject changeData) {
        // A null request is ignored and never reaches the delegate.
        if (mCardRequestObject == null) {
            return;
        }
        long cardInstanceId = mCardRequestObject.cardInstanceId;
        ISearchInteractiveCardInfo cacheCardInfo = cardInfoCache.get(cardInstanceId);
        if (cacheCardInfo == null) {
            delegate.updateCardData(mCardRequestObject, changeData);
        } else {
            // Same localData rule as the id-based overload: null changeData changes nothing, and a
            // missing "localData" resets it to "".
            if (changeData != null) {
                JSONObject localData = changeData.getJSONObject("localData");
                if (localData != null) {
                    cacheCardInfo.setLocalData(localData.toJSONString());
                } else {
                    cacheCardInfo.setLocalData("");
                }
            }
        }
    }

    @Override
    public final void registerListener(CardChangeListener listener) {
        delegate.registerListener(listener);
    }

    /**
     * 卡片数据源，取消 listener
     */
    @Override
    public final void unregisterListener(CardChangeListener listener) {
        delegate.unregisterListener(listener);
    }

    @Override
    public final void disposeCardById(List<Long> cardInstanceIds) {
        // Returns early when CollectionUtils3 reports the list empty, without calling the
        // delegate.
        if (CollectionUtils3.isEmpty(cardInstanceIds)) {
            return;
        }
        //不处理缓存卡片
        List<Long> notCacheList = new ArrayList<>();
        for (Long cardId : cardInstanceIds) {
            // Null ids are skipped. Cached ids are removed from the cache instead of being
            // forwarded; for example, with [5, 7] and only 5 cached, 5 is evicted and only 7 goes
            // to the delegate.
            if (cardId != null) {
                long id = NumberUtils.toLong(cardId, 0L);
                CardInfo cardInfo = cardInfoCache.get(id);
                if (cardInfo == null) {
                    notCacheList.add(id);
                } else {
                    //释放缓存
                    cardInfoCache.remove(id);
                }
            }
        }
        // The delegate is called even when every id was cached, and it then receives an empty
        // list.
        delegate.disposeCardById(notCacheList);
    }

    /**
     * 释放卡片数据源
     */
    @Override
    public final void clearCard() {
        // The local cache is emptied first, then the delegate clears its own cards.
        cardInfoCache.clear();
        delegate.clearCard();
    }

    /**
     * 根据CardRequestObject优先从缓存查CardInfo，缓存中没有时由默认数据源查询
     */
    @Override
    public final CardInfo getCardInfo(final CardRequestObject cardRequestObject) {
        // A null request yields null without consulting the delegate.
        if (cardRequestObject == null) {
            return null;
        }
        //优先缓存卡片查询
        CardInfo cacheCardInfo = cardInfoCache.get(cardRequestObject.cardInstanceId);
        if (cacheCardInfo == null) {
            return delegate.getCardInfo(cardRequestObject);
        } else {
            return cacheCardInfo;
        }
    }

    @Override
    public final void refreshCardInfo(CardRequestObject cardRequestObject) {
        if (cardRequestObject == null) {
            return;
        }
        //不处理缓存卡片
        CardInfo cacheCardInfo = cardInfoCache.get(cardRequestObject.cardInstanceId);
        if (cacheCardInfo == null) {
            delegate.refreshCardInfo(cardRequestObject);
        }
    }

    @Override
    public final void preLoadCards(List<CardRequestObject> cardRequestObjects, CardPreLoadCallback preLoadCallback) {
        if (CollectionUtils3.isEmpty(cardRequestObjects)) {
            return;
        }
        //不处理缓存卡片
        List<CardRequestObject> notCacheList = new ArrayList<>();
        // Null requests and cached cards are filtered out, and only the rest is preloaded. The
        // callback goes to the delegate along with that filtered list, which may be empty.
        for (CardRequestObject cardRequestObject : cardRequestObjects) {
            if (cardRequestObject != null) {
                CardInfo cardInfo = cardInfoCache.get(cardRequestObject.cardInstanceId);
                if (cardInfo == null) {
                    notCacheList.add(cardRequestObject);
                }
            }
        }
        delegate.preLoadCards(notCacheList, preLoadCallback);
    }

}

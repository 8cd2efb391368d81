/*
 * Decides "source" and "target" conditions by working out whether the chosen side of the strategy
 * context is inside or outside the current realm organisation. It then checks that answer against
 * the condition's "inside" and "outside" values; "all" passes straight away. checkContext tries
 * sources in a fixed order: a value the caller supplied, a parseable user id, the local caches,
 * then asynchronous lookups by contact id, conversation, owner id, group id or conversation id.
 * With nothing usable, the target counts as outside. The two static LRU caches are shared by all
 * instances, each guarded by synchronizing on itself, and filled from contact and conversation
 * lookups.
 */
package unnamed;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.strategy.RealmStrategyModel;
import com.alibaba.android.rimet.realm.strategy.StrategyContext;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/**
 * 根据uid等信息实时获取信息，并判断是当前组织内还是组织外
 *
 */
final class RealmContextCondition extends ConditionBase {
    /** 本地用户缓存, key: uid, value: true->inside, false->outside */
    static final LruCache<String, Boolean> userCache = new LruCache<String, Boolean>(5);
    // 本地缓存会话是否为同一个组织, key: conversationId, value: true->inside, false->outside
    private static final LruCache<String, Boolean> conversationCache = new LruCache<String, Boolean>(50);

    public final void checkContext(StrategyContext strategyContext, RealmStrategyModel.Condition condition, final ConditionEvaluator evaluator) {
        if (condition == null || condition.values == null || condition.values.length == 0) {
            evaluator.onConditionResult(false);
            return;
        }

        // "all" is checked before the target is resolved, so it passes even without a context.
        if (containsValue(condition.values, "all")) {
            evaluator.onConditionResult(true); // 不关心
            return;
        }

        // "source" picks the source side and any other type picks the target side; a null context
        // leaves target null, which ends in the outside default.
        final ConditionTarget target = condition == null || strategyContext == null ? null :
                TextUtils.equals(condition.type, "source")
                        ? strategyContext.source : strategyContext.target;

        Callback<Boolean> callback = new Callback<Boolean>() {
            @Override
            public final void onProgress(Boolean data, int progress) {
            }

            @Override
            public final void onSuccess(Boolean data) { // data: true->inside, false->outside
                // A null answer counts as outside. Example: an answer of true with values
                // ["inside"] passes, while an answer of false with the same values fails.
                if (NumberUtils.toBoolean(data, false)) {
                    evaluator.onConditionResult(containsValue(condition.values, "inside"));
                } else {
                    evaluator.onConditionResult(containsValue(condition.values, "outside"));
                }
            }

            @Override
            public final void onException(String code, String reason) {
                AppLogger2.log("strategy", StringUtils2.concat(new String[]{"isRealmContext exception ", reason}));
                // Any lookup error makes the condition fail.
                evaluator.onConditionResult(false);
            }
        };

        if (target != null) { // 上下文：uid/conversationId/Conversation/ownerId/contactId
            // A value supplied by the caller overrides every other source.
            if (target.cachedResult != null) { // 调用方直接传递缓存值
                callback.onSuccess(target.cachedResult);
                return;
            }
            long uid = NumberUtils.toLong(target.userId, 0L);
            // The uid path answers synchronously and is not cached.
            if (uid != 0) {
                callback.onSuccess(RealmInterface.getInstance().isRealmOrgMember(uid));
                return;
            }

            // 缓存是否已经有结果
            Boolean cachedResult = getCachedResult(target);
            if (cachedResult != null) {
                callback.onSuccess(cachedResult);
                return;
            }

            // contactId is checked before the conversation fields, so when it is set those fields
            // are never consulted, even if the contact lookup fails.
            if (!TextUtils.isEmpty(target.contactId)) {
                ContactInterface.getInstance().getUidByContactId(target.contactId, new ApiEventListener() {

                    @Override
                    public final void onProgress(Object object, int progress) {

                    }

                    @Override
                    public final void onException(String errorCode, String errorMsg) {
                        callback.onException(errorCode, errorMsg);
                    }

                    @Override
                    public final void onDataReceived(Object object) {
                        Long uid = (Long) object;
                        boolean flag = RealmInterface.getInstance().isRealmOrgMember(NumberUtils.toLong(uid, 0L));
                        // Caches under the contact id, the same key that getCachedResult reads.
                        if (!TextUtils.isEmpty(target.contactId)) {
                            synchronized (userCache) {
                                userCache.put(target.contactId, flag);
                            }
                        }
                        callback.onSuccess(flag);
                    }

                });
                return;
            } else if (target.conversation != null) { // 直接取会话判断是否组织外
                checkConversation(target.conversation, callback);
                return;
            } else if (target.ownerId != null) {
                AppLogger2.getUser(target.ownerId.longValue(), callback);
                return;
            } else if (target.groupId != null) {
                RealmInterface.getInstance().checkRealmOrgMember(uid, target.groupId, target.conversationId, callback);
                return;
            } else if (target.conversationId != null) { // 只有conversationId，取IM SDK获取会话信息
                // If the conversation service is unavailable, control falls through to the outside
                // default.
                ConversationService conversationService = IMEngine.getIMService(ConversationService.class);
                if (conversationService != null) {
                    conversationService.getConversation(new Callback<Conversation>() {
                        @Override
                        public final void onProgress(Conversation conversation, int progress) {
                        }

                        @Override
                        public final void onSuccess(Conversation conversation) {
                            checkConversation(conversation, callback);
                        }

                        @Override
                        public final void onException(String errorCode, String errorMsg) {
                            callback.onException(errorCode, errorMsg);
                        }
                    }, target.conversationId);
                    return;
                }
            }
        }

        // Reached when the target is null, has no usable field, or the conversation service is
        // missing.
        callback.onSuccess(false); // 缺省情况都视为外部
    }

    private void checkConversation(Conversation conversation, final Callback<Boolean> callback) {
        if (conversation == null || callback == null) {
            callback.onException("", "getConversationRealm param null");
            return;
        }

        RealmInterface.getInstance().checkConversationBelongsToRealm(conversation, new Callback<Boolean>() {
            @Override
            public final void onSuccess(final Boolean data) {
                // The result is cached only when the conversation has a non-empty id.
                if (!TextUtils.isEmpty(conversation.conversationId())) {
                    synchronized (conversationCache) {
                        conversationCache.put(conversation.conversationId(), data);
                    }
                }
                callback.onSuccess(data);
            }

            @Override
            public final void onProgress(Boolean data, int progress) {
                callback.onProgress(data, progress);
            }

            @Override
            public final void onException(String errorCode, String errorMsg) {
                callback.onException(errorCode, errorMsg);
            }
        });
    }

    /**
     * Returns null on a miss. When a contact id is present, only the user cache is consulted.
     * Otherwise the conversationId field is preferred over the conversation object's id.
     */
    private static Boolean getCachedResult(final ConditionTarget target) {
        if (target == null) {
            return null;
        }
        if (!TextUtils.isEmpty(target.contactId)) {
            synchronized (userCache) {
                return userCache.get(target.contactId);
            }
        } else {
            String conversationId = null;
            if (!TextUtils.isEmpty(target.conversationId)) {
                conversationId = target.conversationId;
            } else if (target.conversation != null && !TextUtils.isEmpty(target.conversation.conversationId())) {
                conversationId = target.conversation.conversationId();
            }

            if (conversationId == null) {
                return null;
            }

            synchronized (conversationCache) {
                return conversationCache.get(conversationId);
            }
        }
    }
}

/*
 * Presenter behind the post-creation screen: it loads recommended topics and content categories
 * through CircleApi and pushes them to the contract View, turns category tags into TopicItemObject
 * entries through topicMapper, and stores per-user sync-to-groups and sync-to-kankan choices in
 * preferences. Category lists go through one CategoryRepository: loadContentCategory answers from
 * its cachedResult when CategoryRepository.isCacheValid accepts it, and
 * loadTopicsByCategoryId(String) reads topics only from that same cached result, so it yields an
 * empty list until a valid result is cached.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.create.model.TopicItemObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.CcContentTagObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.create.plugin.CirclePostCreateContract;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class CirclePostCreatePresenter implements CirclePostCreateContract.Presenter {
    private CirclePostCreateContract.View view;
    /**
     * Owned by this presenter; its cachedResult is read by loadContentCategory and by
     * loadTopicsByCategoryId(String).
     */
    private CategoryRepository repository = new CategoryRepository();

    public CirclePostCreatePresenter(CirclePostCreateContract.View view) {
        this.view = view;
    }

    /**
     * Handed with raw tag lists to showRecommendTopics so the View converts each tag with
     * toTopicItem.
     */
    private TopicItemObject.TopicObjectMapper<CcContentTagObject> topicMapper = object -> toTopicItem(object);

    /**
     * 将内容标签转换为话题
     */
    private static TopicItemObject toTopicItem(CcContentTagObject object) {
        TopicItemObject topicItem = new TopicItemObject();
        // A null tag yields a TopicItemObject holding only default field values rather than null.
        if (object != null) {
            topicItem.topicId = object.tagId;
            topicItem.topicName = object.name;
            topicItem.topicType = object.tagType;
        }
        return topicItem;
    }

    /**
     * 获取推荐话题
     */
    @Override
    public void loadRecommendTopics(int radius, long tagIdNum) {
        CircleApi.getInstance().listRecommendUnionTopics(radius, tagIdNum, new ApiEventListener() {
            public void onProgress(Object data, int progress) {
            }

            public void onDataReceived(Object data) {
                List<CcContentTagObject> list = (List<CcContentTagObject>) data;
                // The View gets whatever the API returned, and null on error, so it must handle a
                // null list in both outcomes.
                view.showRecommendTopics(list);
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                Logger3.log(StringUtils.getAppendString("loadRecommendTopics failed errorCode", errorCode, "errorMsg", errorMsg));

                view.showRecommendTopics(null);
            }
        });
    }

    @Override
    public void loadContentCategory(final String unionId, final String circleId, final boolean isCircle) {
        ApiEventListener<List<ContentCategoryObject>> actionApiCallback = new ApiEventListener<List<ContentCategoryObject>>() {
            @Override
            public void onProgress(List<ContentCategoryObject> data, int progress) {

            }

            @Override
            public void onDataReceived(List<ContentCategoryObject> objectList) {
                // Categories are shown only while the View is active; the error path below logs
                // and toasts the reason regardless.
                if (view.isActive()) {
                    view.showCategories(objectList, isCircle);
                }
            }

            @Override
            public void onException(String errorCode, String errorReason) {
                Logger3.log(StringUtils.getAppendString(
                        "loadContentCategory failed errorCode", errorCode, "errorMsg", errorReason
                ));
                ActivityUtils2.showToast(errorReason);
            }
        };
        // With a valid cached result the callback runs at once on the caller's thread and no
        // request is sent.
        if (CategoryRepository.isCacheValid(repository.cachedResult)) {
            actionApiCallback.onDataReceived(repository.cachedResult.categories);
            return;
        }
        // Otherwise the request result goes through a CategoryRepositoryCallback built from this
        // repository and the callback.
        CategoryRepositoryCallback callback = new CategoryRepositoryCallback(repository, actionApiCallback);
        CircleApi.getInstance().loadContentCategory(unionId, circleId, callback);
    }

    @Override
    public void loadTopicsByCategoryId(String categoryId) {
        if (view.isActive()) {
            CirclePostCreateContract.View view = this.view;
            List<ContentCategoryObject> categories = new ArrayList<>();
            //状态错误 直接置空
            boolean useCache = CategoryRepository.isCacheValid(repository.cachedResult);
            // When the cache is not valid, categories stays an empty list and the View receives an
            // empty topic list.
            if (useCache) {
                categories = repository.cachedResult.categories;
            }
            List<CcContentTagObject> forumTags = new ArrayList<>();
            if (categories != null) {
                for (ContentCategoryObject category : categories) {
                    // The first category with a matching id wins; its null topics become an empty
                    // list, and no match also leaves the list empty.
                    if (category != null && TextUtils.equals(category.categoryId, categoryId)) {
                        forumTags = category.topics != null ? category.topics : new ArrayList<CcContentTagObject>();
                        break;
                    }
                }
            }
            view.showRecommendTopics(forumTags, topicMapper);
        }
    }

    @Override
    public void loadTopicsByCategoryId(ContentCategoryObject category) {
        // A null category is ignored; category.topics is passed on as is, even when null.
        if (view.isActive() && category != null) {
            view.showRecommendTopics(category.topics, topicMapper);
        }
    }

    @Override
    public void saveLastSync2GroupsStatus(long uid, boolean isSyncToGroups) {
        PreferenceUtils2.putBoolean(syncGroupsKey(uid), isSyncToGroups);
    }

    @Override
    public void loadLastSync2GroupsStatus(long uid) {
        // Defaults to false when nothing was saved for this uid.
        boolean isSyncToGroups = PreferenceUtils2.getBoolean(syncGroupsKey(uid), false);
        view.showLastSync2GroupsStatus(isSyncToGroups);
    }

    @Override
    public void saveLastSync2KankanStatus(long uid, boolean isSyncToMyKankan) {
        PreferenceUtils2.putBoolean(syncKankanKey(uid), isSyncToMyKankan);
    }

    @Override
    public boolean loadLastSync2KankanStatus(long uid, boolean defaultSyncToKankan) {
        // Unlike the groups flag, the default comes from the caller.
        return PreferenceUtils2.getBoolean(syncKankanKey(uid), defaultSyncToKankan);
    }

    private static String syncGroupsKey(long uid) {
        // Keys are per user: the prefix, an underscore and the uid are joined, so each account
        // keeps its own choice.
        return StringUtils.getAppendString("pref_key_last_sync_to_groups", "_", String.valueOf(uid));
    }

    private static String syncKankanKey(long uid) {
        return StringUtils.getAppendString("pref_key_last_sync_to_kankan", "_", String.valueOf(uid));
    }
}

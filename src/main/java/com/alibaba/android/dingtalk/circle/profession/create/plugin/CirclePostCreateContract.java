package com.alibaba.android.dingtalk.circle.profession.create.plugin;

import com.alibaba.android.dingtalk.circle.create.model.TopicItemObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.CcContentTagObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;

import java.util.List;

/** The compose page's topics, categories and sync choices, and the presenter that loads them. */
public interface CirclePostCreateContract {

    interface Presenter {
        void loadRecommendTopics(int radius, long tagIdNum);

        void loadContentCategory(String unionId, String circleId, boolean isCircle);

        void loadTopicsByCategoryId(String categoryId);

        void loadTopicsByCategoryId(ContentCategoryObject category);

        void saveLastSync2GroupsStatus(long uid, boolean isSyncToGroups);

        void loadLastSync2GroupsStatus(long uid);

        void saveLastSync2KankanStatus(long uid, boolean isSyncToMyKankan);

        boolean loadLastSync2KankanStatus(long uid, boolean defaultSyncToKankan);
    }

    interface View {
        boolean isActive();

        /** The recommended topics; null when they could not be loaded. */
        void showRecommendTopics(List<CcContentTagObject> topics);

        void showRecommendTopics(List<CcContentTagObject> topics, TopicItemObject.TopicObjectMapper<CcContentTagObject> mapper);

        void showCategories(List<ContentCategoryObject> categories, boolean isCircle);

        void showLastSync2GroupsStatus(boolean isSyncToGroups);
    }
}

package com.alibaba.android.dingtalk.circle.profession.postdetail;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentEmotionsObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.List;

/** The post detail screen, as its presenter tells it what was loaded. */
public interface IPCPostDetailView {
    void onFetchPostSuccess(ContentObject post);

    void onFetchPostFailed(String subCode, String subMessage);

    void onRequestRecommendPost(List<ContentObject> postList);

    void onRequestCommentsSuccess(List<CCCommentObject> comments, int commentsCount, boolean isRefresh);

    void onRequestCommentsFailed(String subCode, String subMessage, boolean isRefresh);

    void onRequestLikesSuccess(List<CCCommentObject> likes, int likedCount, boolean isRefresh);

    void onRequestLikesFailed(String subCode, String subMessage, boolean isRefresh);

    void onRequestEmotionsSuccess(ContentEmotionsObject emotions);

    void onRequestEmotionsFailed(String subCode, String subMessage);
}

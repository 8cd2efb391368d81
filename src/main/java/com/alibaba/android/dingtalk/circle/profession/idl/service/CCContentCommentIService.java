package com.alibaba.android.dingtalk.circle.profession.idl.service;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.CommentModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetCommentsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetEmotionsRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetEmotionsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetLikesRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetLikesResponse;
import com.selrovel.idl.client.RequestHandler;

/** The comment service of the feed server: a post's comments, likes and emotions. */
public interface CCContentCommentIService {
    /** Sends a comment (postId, uid, content, and the comment it answers, if any); answers it as kept. */
    void addComment(CommentModel comment, RequestHandler<CommentModel> handler);

    void getComments(Long postId, String cursor, Integer size, RequestHandler<CCGetCommentsResponse> handler);

    void getLikes(CCGetLikesRequest request, RequestHandler<CCGetLikesResponse> handler);

    void getEmotions(CCGetEmotionsRequest request, RequestHandler<CCGetEmotionsResponse> handler);
}

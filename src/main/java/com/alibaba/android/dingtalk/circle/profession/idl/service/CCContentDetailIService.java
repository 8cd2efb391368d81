package com.alibaba.android.dingtalk.circle.profession.idl.service;

import com.alibaba.android.dingtalk.circle.profession.idl.model.PostCreateAuthRequestModel;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetContentRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentModel;
import com.selrovel.idl.client.RequestHandler;

/** The post service of the feed server. */
public interface CCContentDetailIService {
    void getContent(CCGetContentRequest request, RequestHandler<ContentModel> handler);

    /** The posts a person published, newest first, a page after the cursor. */
    void getUserContents(Long uid, String cursor, Integer size,
                         RequestHandler<com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsResponse> handler);

    /** Publishes a post of the person named as its author; answers the post's id. */
    void publishContent(ContentModel content, RequestHandler<Long> handler);

    /** The posts recommended beside a post, a page after the cursor. */
    void fetchPostContents(com.alibaba.android.dingtalk.circle.profession.idl.model.FetchPostContentRequestModel request,
                           RequestHandler<com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsResponse> handler);

    /** A post of a biz as the composer edits it. */
    void getPostDetail(Integer bizType, String bizId, Long postId,
                       RequestHandler<com.alibaba.android.dingtalk.circle.idl.concircle.model.PostModel> handler);

    /** Whether the post may be created; refused with the server's reason. */
    void checkCanPost(com.alibaba.android.dingtalk.circle.idl.concircle.model.PostCreateModel post, RequestHandler<Boolean> handler);

    /** Does the action of a post's action bar; answers the post as it is now and a text to show. */
    void doContentActionBar(com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionBarRequest request,
                            RequestHandler<com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionBarResponse> handler);

    /** What the author may do with a new post of the biz. */
    void getCreatePostAuthV2(PostCreateAuthRequestModel request,
                             RequestHandler<com.alibaba.android.dingtalk.circle.idl.concircle.model.CircleCreatePostAuth> handler);
}

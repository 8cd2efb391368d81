// Stands in for the work circle's feed server: the posts, comments and likes people give
// are kept in memory in this process, with the categories (tabs) of each feed. It runs behind the
// long-connection server stand-in: the IDL calls that ServiceLocator3 sends as
// "/r/CCContentDetailIService/<method>", "/r/CCContentCommentIService/<method>" and
// "/r/ContentCategoryIService/<method>" are answered from what it keeps, and so are the follows of
// subjects ("/r/CCSubscribeIService/<method>") of the person signed in on this device and the
// topics posts are gathered under ("/r/CCPostTopicIService/<method>"). No emotions are given, no trade
// app has an industry ("/r/ContentIndustryIService/<method>") and no biz a default post scope here.
package com.alibaba.android.dingtalk.circle.server;

import com.alibaba.android.dingtalk.circle.idl.concircle.PostTopicModel;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.CommentModel;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.category.ContentCategoryQueryFilterModel;
import com.alibaba.android.dingtalk.circle.idl.model.category.CcContentTagModel;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryModel;
import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models.CCSubscribeSubjectsRequest;
import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models.CCSubscribeSubjectsResponse;
import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.service.CCSubscribeIService;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCCommentModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetCommentsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetContentRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetEmotionsRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetEmotionsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetLikesRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetLikesResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentDisplayStyleModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchTopicContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCContentCommentIService;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCContentDetailIService;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCPostTopicIService;
import com.alibaba.android.dingtalk.circle.profession.idl.service.ContentCategoryIService;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCContentLiveIService;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCUserFollowIService;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCUserSettingIService;
import com.alibaba.android.dingtalk.circle.profession.idl.service.ContentIndustryIService;
import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentIndustryFunctionModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentIndustryModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchContentIndustryRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetUserIdentityResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCLoadForecastsRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCLoadForecastsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCPersonalPageResponse;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class FeedServer implements CCContentDetailIService, CCContentCommentIService, ContentCategoryIService,
        CCSubscribeIService, CCPostTopicIService, CCContentLiveIService,
        CCUserFollowIService, CCUserSettingIService, ContentIndustryIService {
    private static final FeedServer INSTANCE = new FeedServer();

    private final Map<Long, ContentModel> posts = new LinkedHashMap<Long, ContentModel>();
    private final Map<Long, List<CCCommentModel>> comments = new LinkedHashMap<Long, List<CCCommentModel>>();
    private final Map<Long, List<CCCommentModel>> likes = new LinkedHashMap<Long, List<CCCommentModel>>();
    private final Map<Long, List<CCCommentModel>> emotions = new LinkedHashMap<Long, List<CCCommentModel>>();
    /** The categories of each feed, by tenant and tenant biz id ("" for the common feed). */
    private final Map<String, List<ContentCategoryModel>> categories = new LinkedHashMap<String, List<ContentCategoryModel>>();
    /** The posts of each category, newest first. */
    private final Map<String, List<Long>> categoryPosts = new LinkedHashMap<String, List<Long>>();
    /** The topics, by biz type, biz id and topic id, and the posts gathered under each, newest first. */
    private final Map<String, PostTopicModel> topics = new LinkedHashMap<String, PostTopicModel>();
    private final Map<Long, List<Long>> topicPosts = new LinkedHashMap<Long, List<Long>>();
    /** The categories whose subjects the signed-in person follows. */
    private final java.util.Set<String> subscribed = new java.util.LinkedHashSet<String>();
    /** The announced live streams the signed-in person has booked. */
    private final java.util.Set<String> bookedLives = new java.util.LinkedHashSet<String>();
    /** The people the signed-in person follows. */
    private final java.util.Set<Long> followed = new java.util.LinkedHashSet<Long>();
    private final Map<Long, String> nicks = new LinkedHashMap<Long, String>();
    /** The signed-in person's identity: "WORKPLACE" until set to "TEENAGE". */
    private final CCGetUserIdentityResponse identity = new CCGetUserIdentityResponse();
    private final AtomicLong seq = new AtomicLong(1000);

    public static FeedServer get() {
        return INSTANCE;
    }

    /** Plugs the feed services into the long-connection server. */
    public static void plugIn(LwpServer server) {
        UserServer.serve(server, CCContentDetailIService.class, INSTANCE);
        UserServer.serve(server, CCContentCommentIService.class, INSTANCE);
        UserServer.serve(server, ContentCategoryIService.class, INSTANCE);
        UserServer.serve(server, CCSubscribeIService.class, INSTANCE);
        UserServer.serve(server, CCPostTopicIService.class, INSTANCE);
        UserServer.serve(server, CCContentLiveIService.class, INSTANCE);
        UserServer.serve(server, CCUserFollowIService.class, INSTANCE);
        UserServer.serve(server, CCUserSettingIService.class, INSTANCE);
        UserServer.serve(server, ContentIndustryIService.class, INSTANCE);
    }

    private static String feedKey(String tenant, String tenantBizId) {
        return tenant == null || tenantBizId == null ? "" : tenant + "/" + tenantBizId;
    }

    /**
     * Adds a category (tab) to a feed; style "singleRow" shows each post's likes and comments,
     * "videoSlip" slides through videos.
     */
    public synchronized void addCategory(String tenant, String tenantBizId, String categoryId, String name, String displayStyle) {
        ContentCategoryModel category = new ContentCategoryModel();
        category.categoryId = categoryId;
        category.name = name;
        category.tenant = tenant;
        category.tenantBizId = tenantBizId;
        category.displayStyle = new ContentDisplayStyleModel();
        category.displayStyle.displayStyle = displayStyle;
        if (tenant != null && tenantBizId != null) {
            // A new post of the category is written on the compose page, sent to the category.
            category.displayStyle.iconSendNavUrl = "dingtalk://dingtalkclient/page/circle_post_compose?bizType=2&tenant=" + tenant
                    + "&tenantBizId=" + tenantBizId + "&categoryId=" + categoryId;
        }
        String key = feedKey(tenant, tenantBizId);
        if (!categories.containsKey(key)) {
            categories.put(key, new ArrayList<ContentCategoryModel>());
        }
        categories.get(key).add(category);
        categoryPosts.put(categoryId, new ArrayList<Long>());
        // The category's own tag: a post sent with it is posted in the category.
        CcContentTagModel tag = new CcContentTagModel();
        tag.tagId = seq.incrementAndGet();
        tag.name = name;
        tag.tagType = CATEGORY_TAG_TYPE;
        tag.bizId = categoryId;
        category.categoryTags = new ArrayList<CcContentTagModel>();
        category.categoryTags.add(tag);
        category.topics = new ArrayList<CcContentTagModel>();
    }

    /** The tag type of a category's own tag. */
    public static final int CATEGORY_TAG_TYPE = 3;

    /** Keeps a post a person publishes in a category; the server gives it its id. */
    public synchronized long publish(String categoryId, long authorId, String templateId, int contentType) {
        ContentModel post = new ContentModel();
        post.postId = seq.incrementAndGet();
        post.authorId = authorId;
        post.templateId = templateId;
        post.contentType = contentType;
        posts.put(post.postId, post);
        comments.put(post.postId, new ArrayList<CCCommentModel>());
        likes.put(post.postId, new ArrayList<CCCommentModel>());
        emotions.put(post.postId, new ArrayList<CCCommentModel>());
        if (categoryPosts.containsKey(categoryId)) {
            categoryPosts.get(categoryId).add(0, post.postId);
        }
        return post.postId;
    }

    /** Starts a topic of a biz (an org, a circle) and gives its id. */
    public synchronized long addTopic(int bizType, String bizId, String name) {
        PostTopicModel topic = new PostTopicModel();
        topic.topicId = seq.incrementAndGet();
        topic.topicName = name;
        topics.put(bizType + "/" + bizId + "/" + topic.topicId, topic);
        topicPosts.put(topic.topicId, new ArrayList<Long>());
        return topic.topicId;
    }

    /** Gathers a post under a topic; false when either is unknown. */
    public synchronized boolean tag(long postId, long topicId) {
        List<Long> ids = topicPosts.get(topicId);
        if (ids == null || !posts.containsKey(postId)) {
            return false;
        }
        ids.add(0, postId);
        return true;
    }

    /** Keeps a comment on a post; null for a post the server doesn't hold. */
    public synchronized CCCommentModel comment(long postId, long uid, String text) {
        return add(comments, postId, uid, text, null);
    }

    /** Keeps a like; a person likes a post once. */
    public synchronized CCCommentModel like(long postId, long uid) {
        List<CCCommentModel> list = likes.get(postId);
        if (list != null) {
            for (CCCommentModel like : list) {
                if (like.uid == uid) {
                    return like;
                }
            }
        }
        return add(likes, postId, uid, null, null);
    }

    private CCCommentModel add(Map<Long, List<CCCommentModel>> store, long postId, long uid, String text, String name) {
        List<CCCommentModel> list = store.get(postId);
        if (list == null) {
            return null;
        }
        CCCommentModel entry = new CCCommentModel();
        entry.commentId = seq.incrementAndGet();
        entry.postId = postId;
        entry.uid = uid;
        entry.content = text;
        entry.emotionName = name;
        entry.createdAt = System.currentTimeMillis();
        list.add(entry);
        return entry;
    }

    @Override
    public synchronized void addComment(CommentModel comment, RequestHandler<CommentModel> handler) {
        CCCommentModel kept = comment == null || comment.postId == null || comment.uid == null ? null
                : comment(comment.postId, comment.uid, comment.content);
        if (kept == null) {
            handler.caught(new ResultError("404", "the post was deleted"), null);
            return;
        }
        comment.commentId = kept.commentId;
        comment.createdAt = kept.createdAt;
        handler.onSuccess(comment);
    }

    /** Does a post's action-bar action: this server hands out no action bars, so it knows no action by any params. */
    @Override
    public synchronized void doContentActionBar(com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionBarRequest request,
                                                RequestHandler<com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionBarResponse> handler) {
        handler.caught(new ResultError("404", "no such action"), null);
    }

    @Override
    public synchronized void getContent(CCGetContentRequest request, RequestHandler<ContentModel> handler) {
        ContentModel post = request == null || request.postId == null ? null : posts.get(request.postId);
        if (post == null) {
            handler.caught(new ResultError("404", "the post was deleted"), null);
            return;
        }
        handler.onSuccess(answer(post));
    }

    @Override
    public synchronized void getComments(Long postId, String cursor, Integer size, RequestHandler<CCGetCommentsResponse> handler) {
        List<CCCommentModel> list = postId == null ? null : comments.get(postId);
        if (list == null) {
            handler.caught(new ResultError("404", "the post was deleted"), null);
            return;
        }
        int from = cursor == null || cursor.length() == 0 ? 0 : Integer.parseInt(cursor);
        int to = Math.min(list.size(), from + (size == null || size <= 0 ? 20 : size));
        CCGetCommentsResponse response = new CCGetCommentsResponse();
        response.comments = named(list.subList(Math.min(from, to), to));
        response.totalSize = list.size();
        response.hasMore = to < list.size();
        response.nextCursor = String.valueOf(to);
        handler.onSuccess(response);
    }

    @Override
    public synchronized void getLikes(CCGetLikesRequest request, RequestHandler<CCGetLikesResponse> handler) {
        List<CCCommentModel> list = request == null || request.postId == null ? null : likes.get(request.postId);
        if (list == null) {
            handler.caught(new ResultError("404", "the post was deleted"), null);
            return;
        }
        int from = request.cursor == null || request.cursor.length() == 0 ? 0 : Integer.parseInt(request.cursor);
        int to = Math.min(list.size(), from + (request.size == null || request.size <= 0 ? 20 : request.size));
        CCGetLikesResponse response = new CCGetLikesResponse();
        response.comments = named(list.subList(Math.min(from, to), to));
        response.totalSize = list.size();
        response.hasMore = to < list.size();
        response.nextCursor = String.valueOf(to);
        handler.onSuccess(response);
    }

    /** Comments or likes as they are answered: each with its giver's name, as the circle names him. */
    private List<CCCommentModel> named(List<CCCommentModel> entries) {
        for (CCCommentModel entry : entries) {
            entry.nick = nicks.get(entry.uid);
        }
        return new ArrayList<CCCommentModel>(entries);
    }

    @Override
    public synchronized void getEmotions(CCGetEmotionsRequest request, RequestHandler<CCGetEmotionsResponse> handler) {
        List<CCCommentModel> list = request == null || request.postId == null ? null : emotions.get(request.postId);
        if (list == null) {
            handler.caught(new ResultError("404", "the post was deleted"), null);
            return;
        }
        int to = Math.min(list.size(), request.size == null || request.size <= 0 ? 100 : request.size);
        CCGetEmotionsResponse response = new CCGetEmotionsResponse();
        response.emotions = new ArrayList<CCCommentModel>(list.subList(0, to));
        response.totalSize = list.size();
        handler.onSuccess(response);
    }

    @Override
    public synchronized void getCategories(String tenant, String tenantBizId, String referPoint, ContentCategoryQueryFilterModel filter,
                                           RequestHandler<ContentCategoryResultModel> handler) {
        ContentCategoryResultModel result = new ContentCategoryResultModel();
        result.categories = new ArrayList<ContentCategoryModel>();
        List<ContentCategoryModel> list = categories.get(feedKey(tenant, tenantBizId));
        for (int i = 0; list != null && i < list.size(); i++) {
            boolean slip = "videoSlip".equals(list.get(i).displayStyle.displayStyle);
            if (filter == null || filter.videoSlip == null || filter.videoSlip == slip) {
                result.categories.add(list.get(i));
            }
        }
        handler.onSuccess(result);
    }

    @Override
    public synchronized void fetchCategoryContents(FetchCategoryContentsRequestModel request, RequestHandler<FetchCategoryContentsResponse> handler) {
        List<Long> ids = request == null ? null : categoryPosts.get(request.categoryId);
        if (ids == null) {
            handler.caught(new ResultError("404", "no such category"), null);
            return;
        }
        handler.onSuccess(page(ids, request.cursor, request.size));
    }

    @Override
    public synchronized void getTopicDetail(Integer bizType, String bizId, Long topicId, RequestHandler<PostTopicModel> handler) {
        PostTopicModel topic = topics.get(bizType + "/" + bizId + "/" + topicId);
        if (topic == null) {
            handler.caught(new ResultError("404", "the topic was removed"), null);
            return;
        }
        topic.postCount = topicPosts.get(topicId).size();
        handler.onSuccess(topic);
    }

    @Override
    public synchronized void fetchTopicContents(FetchTopicContentsRequestModel request, RequestHandler<FetchCategoryContentsResponse> handler) {
        if (request == null || !topics.containsKey(request.bizType + "/" + request.bizId + "/" + request.topicId)) {
            handler.caught(new ResultError("404", "the topic was removed"), null);
            return;
        }
        handler.onSuccess(page(topicPosts.get(request.topicId), request.cursor, request.size));
    }

    /** The page of the posts after the cursor (an offset), with their counts as they are now. */
    private FetchCategoryContentsResponse page(List<Long> ids, String cursor, Integer size) {
        int from = cursor == null || cursor.length() == 0 ? 0 : Integer.parseInt(cursor);
        int to = Math.min(ids.size(), from + (size == null || size <= 0 ? 20 : size));
        FetchCategoryContentsResponse response = new FetchCategoryContentsResponse();
        response.contents = new ArrayList<ContentModel>();
        for (Long id : ids.subList(Math.min(from, to), to)) {
            response.contents.add(answer(posts.get(id)));
        }
        response.hasMore = to < ids.size();
        response.nextCursor = String.valueOf(to);
        return response;
    }

    /**
     * A post as the signed-in person is answered it: its counts as they are now, its author's name
     * (as the circle names him), whether he follows the author and whether it is his own post; the
     * same for each post a list post shows.
     */
    private ContentModel answer(ContentModel post) {
        post.commentsCount = comments.get(post.postId).size();
        post.likedCount = likes.get(post.postId).size();
        post.authorNick = nicks.get(post.authorId);
        post.authorFollowed = followed.contains(post.authorId);
        post.authorIsMyself = post.authorId != null && post.authorId == com.alibaba.wukong.auth.AuthService.getInstance().getOpenId();
        for (int i = 0; post.listContents != null && i < post.listContents.size(); i++) {
            answer(post.listContents.get(i));
        }
        return post;
    }

    /** Keeps a post that shows posts it holds side by side (template "LIST_VIDEOS", two videos a row) in a category. */
    public synchronized long publishList(String categoryId, long authorId, long... postIds) {
        long listId = publish(categoryId, authorId, "LIST_VIDEOS", 0);
        posts.get(listId).listContents = new ArrayList<ContentModel>();
        for (long postId : postIds) {
            posts.get(listId).listContents.add(posts.get(postId));
        }
        return listId;
    }

    /** Follows the subjects of categories the server holds; retCode 1 names one it doesn't. */
    @Override
    public synchronized void subscribeSubjects(CCSubscribeSubjectsRequest request, RequestHandler<CCSubscribeSubjectsResponse> handler) {
        CCSubscribeSubjectsResponse response = new CCSubscribeSubjectsResponse();
        response.retCode = request == null || request.subjectCategoryIds == null || request.subjectCategoryIds.isEmpty()
                || !categoryPosts.keySet().containsAll(request.subjectCategoryIds) ? 1 : 0;
        if (response.retCode == 0) {
            subscribed.addAll(request.subjectCategoryIds);
        }
        handler.onSuccess(response);
    }

    /** Stops following; retCode 1 when one of them wasn't followed. */
    @Override
    public synchronized void unsubscribeSubjects(CCSubscribeSubjectsRequest request, RequestHandler<CCSubscribeSubjectsResponse> handler) {
        CCSubscribeSubjectsResponse response = new CCSubscribeSubjectsResponse();
        response.retCode = request == null || request.subjectCategoryIds == null
                || !subscribed.containsAll(request.subjectCategoryIds) ? 1 : 0;
        if (response.retCode == 0) {
            subscribed.removeAll(request.subjectCategoryIds);
        }
        handler.onSuccess(response);
    }

    /** Books a live stream; booking one twice is refused. */
    @Override
    public synchronized void subscribeForecast(String liveUuid, String postId, RequestHandler<Boolean> handler) {
        if (liveUuid == null || !bookedLives.add(liveUuid)) {
            handler.caught(new ResultError("400", "already booked"), null);
            return;
        }
        handler.onSuccess(Boolean.TRUE);
    }

    /** Cancels a booking; one never made is refused. */
    @Override
    public synchronized void cancelForecast(String liveUuid, String postId, RequestHandler<Boolean> handler) {
        if (!bookedLives.remove(liveUuid)) {
            handler.caught(new ResultError("400", "not booked"), null);
            return;
        }
        handler.onSuccess(Boolean.TRUE);
    }

    /** A person's page: his name as the circle shows it, and whether the signed-in person follows him. */
    @Override
    public synchronized void getPersonalPage(Long uid, RequestHandler<CCPersonalPageResponse> handler) {
        CCPersonalPageResponse page = new CCPersonalPageResponse();
        page.uid = uid;
        page.nick = nicks.get(uid);
        page.beenFollowed = followed.contains(uid);
        handler.onSuccess(page);
    }

    /** Names a person as the circle shows him. */
    public synchronized void setNick(long uid, String nick) {
        nicks.put(uid, nick);
    }

    @Override
    public synchronized void getUserContents(Long uid, String cursor, Integer size, RequestHandler<FetchCategoryContentsResponse> handler) {
        List<Long> ids = new ArrayList<Long>();
        for (ContentModel post : posts.values()) {
            if (uid != null && uid.equals(post.authorId)) {
                ids.add(0, post.postId);
            }
        }
        handler.onSuccess(page(ids, cursor, size));
    }

    @Override
    public synchronized void publishContent(ContentModel content, RequestHandler<Long> handler) {
        if (content == null || content.authorId == null) {
            handler.caught(new ResultError("400", "no author"), null);
            return;
        }
        long postId = publish(null, content.authorId, content.templateId, content.contentType == null ? 0 : content.contentType);
        ContentModel post = posts.get(postId);
        post.text = content.text;
        post.linkUrl = content.linkUrl;
        post.mediaCount = content.mediaCount;
        post.categoryIds = content.categoryIds;
        post.topicNames = content.topicNames;
        // Posted in the categories it names and gathered under the topics of its text (by name).
        if (content.categoryIds != null) {
            for (String categoryId : content.categoryIds) {
                if (categoryPosts.containsKey(categoryId) && !categoryPosts.get(categoryId).contains(postId)) {
                    categoryPosts.get(categoryId).add(0, postId);
                }
            }
        }
        if (content.topicNames != null) {
            for (PostTopicModel topic : topics.values()) {
                if (content.topicNames.contains(topic.topicName)) {
                    tag(postId, topic.topicId);
                }
            }
        }
        handler.onSuccess(postId);
    }

    /** The posts of a category, newest first; empty for one the server doesn't hold. */
    public synchronized List<Long> postsOf(String categoryId) {
        List<Long> ids = categoryPosts.get(categoryId);
        return ids == null ? new ArrayList<Long>() : new ArrayList<Long>(ids);
    }

    /** The post as published: its text, link, media count, categories and topics; null for one the server doesn't hold. */
    public synchronized ContentModel post(long postId) {
        return posts.get(postId);
    }

    @Override
    public synchronized void getPostDetail(Integer bizType, String bizId, Long postId,
                                           RequestHandler<com.alibaba.android.dingtalk.circle.idl.concircle.model.PostModel> handler) {
        ContentModel content = postId == null ? null : posts.get(postId);
        if (content == null) {
            handler.caught(new ResultError("404", "the post was deleted"), null);
            return;
        }
        com.alibaba.android.dingtalk.circle.idl.concircle.model.PostModel post = new com.alibaba.android.dingtalk.circle.idl.concircle.model.PostModel();
        post.postId = content.postId;
        post.authorId = content.authorId;
        post.text = content.text;
        handler.onSuccess(post);
    }

    /** A post with no text, link or media is refused. */
    @Override
    public synchronized void checkCanPost(com.alibaba.android.dingtalk.circle.idl.concircle.model.PostCreateModel post, RequestHandler<Boolean> handler) {
        boolean empty = post == null || (isBlank(post.text) && isBlank(post.linkUrl) && (post.mediaUrls == null || post.mediaUrls.isEmpty()));
        if (empty) {
            handler.caught(new ResultError("400", "the post is empty"), null);
            return;
        }
        handler.onSuccess(Boolean.TRUE);
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** No biz has a default scope for new posts here: the auth answers none. */
    @Override
    public synchronized void getCreatePostAuthV2(com.alibaba.android.dingtalk.circle.profession.idl.model.PostCreateAuthRequestModel request,
                                                 RequestHandler<com.alibaba.android.dingtalk.circle.idl.concircle.model.CircleCreatePostAuth> handler) {
        handler.onSuccess(new com.alibaba.android.dingtalk.circle.idl.concircle.model.CircleCreatePostAuth());
    }

    /** The topics the server holds, newest first, as tags of their biz. */
    @Override
    public synchronized void listRecommendUnionTopics(Integer radius, Long tagId, RequestHandler<List<CcContentTagModel>> handler) {
        List<CcContentTagModel> result = new ArrayList<CcContentTagModel>();
        for (Map.Entry<String, PostTopicModel> entry : topics.entrySet()) {
            CcContentTagModel tag = new CcContentTagModel();
            tag.tagId = entry.getValue().topicId;
            tag.name = entry.getValue().topicName;
            tag.tagType = 1;
            String[] key = entry.getKey().split("/");
            tag.bizId = key.length > 1 ? key[1] : null;
            result.add(0, tag);
        }
        handler.onSuccess(result);
    }

    /** Recommends the other posts of the post's category. */
    @Override
    public synchronized void fetchPostContents(com.alibaba.android.dingtalk.circle.profession.idl.model.FetchPostContentRequestModel request,
                                               RequestHandler<FetchCategoryContentsResponse> handler) {
        if (request == null || request.postId == null || !posts.containsKey(request.postId)) {
            handler.caught(new ResultError("404", "the post was deleted"), null);
            return;
        }
        List<Long> ids = new ArrayList<Long>();
        for (List<Long> category : categoryPosts.values()) {
            if (category.contains(request.postId)) {
                ids.addAll(category);
            }
        }
        ids.remove(request.postId);
        handler.onSuccess(page(ids, request.cursor, request.size));
    }

    /** No creator announces live streams here: the list is empty. */
    @Override
    public void loadForecasts(CCLoadForecastsRequest request, RequestHandler<CCLoadForecastsResponse> handler) {
        handler.onSuccess(new CCLoadForecastsResponse());
    }

    /** Follows a person; true when he wasn't followed yet. */
    @Override
    public synchronized void follow(Long uid, RequestHandler<Boolean> handler) {
        handler.onSuccess(uid != null && followed.add(uid));
    }

    /** Stops following a person; true when he was followed. */
    @Override
    public synchronized void unfollow(Long uid, RequestHandler<Boolean> handler) {
        handler.onSuccess(followed.remove(uid));
    }

    /** Sets the signed-in person's identity, as the teenage-mode settings page does. */
    public synchronized void setIdentity(String value, boolean needPwdAccess) {
        identity.identity = value;
        identity.needPwdAccess = needPwdAccess;
    }

    @Override
    public synchronized void getUserIdentity(Object request, RequestHandler<CCGetUserIdentityResponse> handler) {
        CCGetUserIdentityResponse answer = new CCGetUserIdentityResponse();
        answer.identity = identity.identity == null ? "WORKPLACE" : identity.identity;
        answer.needPwdAccess = Boolean.TRUE.equals(identity.needPwdAccess);
        handler.onSuccess(answer);
    }

    /** No trade app has an industry set here: no banner and no functions. */
    @Override
    public synchronized void fetchContentIndustry(FetchContentIndustryRequest request, RequestHandler<ContentIndustryModel> handler) {
        ContentIndustryModel answer = new ContentIndustryModel();
        answer.functions = new ArrayList<ContentIndustryFunctionModel>();
        handler.onSuccess(answer);
    }
}

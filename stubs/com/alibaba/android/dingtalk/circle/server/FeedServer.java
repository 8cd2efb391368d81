// Stands in for the work circle's feed server: the posts, comments, likes and emotions people give
// are kept in memory in this process. It runs behind the long-connection server stand-in: the IDL
// calls that ServiceLocator3 sends as "/r/CCContentDetailIService/<method>" and
// "/r/CCContentCommentIService/<method>" are answered from what it keeps.
package com.alibaba.android.dingtalk.circle.server;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCCommentModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetCommentsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetContentRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetEmotionsRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetEmotionsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetLikesRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetLikesResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentModel;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCContentCommentIService;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCContentDetailIService;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class FeedServer implements CCContentDetailIService, CCContentCommentIService {
    private static final FeedServer INSTANCE = new FeedServer();

    private final Map<Long, ContentModel> posts = new LinkedHashMap<Long, ContentModel>();
    private final Map<Long, List<CCCommentModel>> comments = new LinkedHashMap<Long, List<CCCommentModel>>();
    private final Map<Long, List<CCCommentModel>> likes = new LinkedHashMap<Long, List<CCCommentModel>>();
    private final Map<Long, List<CCCommentModel>> emotions = new LinkedHashMap<Long, List<CCCommentModel>>();
    private final AtomicLong seq = new AtomicLong(1000);

    public static FeedServer get() {
        return INSTANCE;
    }

    /** Plugs the feed services into the long-connection server. */
    public static void plugIn(LwpServer server) {
        UserServer.serve(server, CCContentDetailIService.class, INSTANCE);
        UserServer.serve(server, CCContentCommentIService.class, INSTANCE);
    }

    /** Keeps a post a person publishes; the server gives it its id. */
    public synchronized long publish(long authorId, String templateId, int contentType) {
        ContentModel post = new ContentModel();
        post.postId = seq.incrementAndGet();
        post.authorId = authorId;
        post.templateId = templateId;
        post.contentType = contentType;
        posts.put(post.postId, post);
        comments.put(post.postId, new ArrayList<CCCommentModel>());
        likes.put(post.postId, new ArrayList<CCCommentModel>());
        emotions.put(post.postId, new ArrayList<CCCommentModel>());
        return post.postId;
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

    /** Keeps an emotion of a kind a person gives a post. */
    public synchronized CCCommentModel emote(long postId, long uid, String name) {
        return add(emotions, postId, uid, null, name);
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
    public synchronized void getContent(CCGetContentRequest request, RequestHandler<ContentModel> handler) {
        ContentModel post = request == null || request.postId == null ? null : posts.get(request.postId);
        if (post == null) {
            handler.caught(new ResultError("404", "the post was deleted"), null);
            return;
        }
        post.commentsCount = comments.get(post.postId).size();
        post.likedCount = likes.get(post.postId).size();
        handler.onSuccess(post);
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
        response.comments = new ArrayList<CCCommentModel>(list.subList(Math.min(from, to), to));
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
        response.comments = new ArrayList<CCCommentModel>(list.subList(Math.min(from, to), to));
        response.totalSize = list.size();
        response.hasMore = to < list.size();
        response.nextCursor = String.valueOf(to);
        handler.onSuccess(response);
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
}

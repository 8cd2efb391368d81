package com.alibaba.android.dingtalk.feedscore.onecircle.composer.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.google.gson.Gson;
import com.selrovel.protocol.android.LWP;

/**
 * A row of the "composer_post" table: one post being sent, keyed by its id on this device, with
 * the whole post as JSON, its sending status and when it was saved.
 */
public class PostComposerTableEntry {
    private static final Gson GSON = new Gson();

    public long postId;
    public long localPostId;
    public int postStatus;
    public long composedAt;
    public int bizType;
    public long bizId;
    public String content;

    public void fillWith(ComposedPostObject post) {
        postId = post.postId;
        localPostId = post.localPostId;
        postStatus = post.status;
        composedAt = LWP.currentServerTime();
        content = GSON.toJson(post);
    }

    public void fillContentValues(ContentValues cv) {
        cv.put("postId", postId);
        cv.put("localPostId", localPostId);
        cv.put("postStatus", postStatus);
        cv.put("composedAt", composedAt);
        cv.put("bizType", bizType);
        cv.put("bizId", bizId);
        cv.put("content", content);
    }

    public void fillWithCursor(Cursor cursor) {
        postId = cursor.getLong(cursor.getColumnIndex("postId"));
        localPostId = cursor.getLong(cursor.getColumnIndex("localPostId"));
        postStatus = cursor.getInt(cursor.getColumnIndex("postStatus"));
        composedAt = cursor.getLong(cursor.getColumnIndex("composedAt"));
        content = cursor.getString(cursor.getColumnIndex("content"));
    }

    /** The post as saved, with the status of the row. */
    public ComposedPostObject toCreateFeedObject() {
        ComposedPostObject post = content == null ? new ComposedPostObject() : GSON.fromJson(content, ComposedPostObject.class);
        post.postId = postId;
        post.localPostId = localPostId;
        post.status = postStatus;
        return post;
    }
}

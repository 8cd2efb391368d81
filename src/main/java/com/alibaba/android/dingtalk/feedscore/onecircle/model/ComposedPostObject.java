package com.alibaba.android.dingtalk.feedscore.onecircle.model;

import java.io.Serializable;

/**
 * A post being composed and sent: its local id (below zero) until the server gives it its own
 * (serverPostId), and its sending status (0 queued, 5 sending, 6 failed, 7 sent).
 */
public class ComposedPostObject implements Serializable {
    public long localPostId;
    public long serverPostId;
    public int status;
    /** How far its sending has come, 0 to 1. */
    public float progress;
    /** What the composer attached to the post, encoded (FeedExtendEncoder). */
    public String extendData;
    public PostContent content;
    /** The post's id on this device and, once published, the published post's id and content id. */
    public long postId;
    public long publishPostId;
    public long contentId;
    /** Who may see the post: ScopeDialogs.SCOPE_PUBLIC, SCOPE_PRIVATE or SCOPE_ORG. */
    public int scope;
    /** The post's extension as FeedExtendEncoder writes it. */
    public String extension;
    /** Where and as whom the post is made: the biz (a circle, an org), the author, and when. */
    public int bizType;
    public long bizId;
    public String authorType;
    public long authorUid;
    public long createTime;
    /** The posts it forwards, by id. */
    public java.util.List<String> shareIds;
    /** Where a shared post comes from. */
    public String source;
    public String sourceName;
    public String sourceUrl;
    /** Who may see it (by scope type and orgs) and whom it mentions, as the server is asked. */
    public PostOperationObject operation;

    public static ComposedPostObject create() {
        return new ComposedPostObject();
    }
}

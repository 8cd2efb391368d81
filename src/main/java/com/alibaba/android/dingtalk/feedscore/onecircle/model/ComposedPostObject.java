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
    public PostContent content;
}

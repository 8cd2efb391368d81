package com.alibaba.android.avbase.idl.model;

/**
 * A page of a room's comments: count of them from loadMoreId (a time in milliseconds); sortType 0
 * pages oldest first from that time on, 3 gives the latest before it.
 */
public class ListCommentReqModel {
    public String roomId;
    public int count;
    public String loadMoreId;
    public int sortType;
}

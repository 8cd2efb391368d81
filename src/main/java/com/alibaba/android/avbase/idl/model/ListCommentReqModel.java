package com.alibaba.android.avbase.idl.model;

import com.selrovel.idl.FieldId;

/**
 * A page of a room's comments: count of them from loadMoreId (a time in milliseconds); sortType 0
 * pages oldest first from that time on, 3 gives the latest before it.
 */
public class ListCommentReqModel {
    @FieldId(1)
    public String roomId;
    @FieldId(2)
    public int count;
    @FieldId(3)
    public String loadMoreId;
    @FieldId(4)
    public int sortType;
}

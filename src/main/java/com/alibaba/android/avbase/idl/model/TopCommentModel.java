package com.alibaba.android.avbase.idl.model;

import com.selrovel.idl.FieldId;

import java.util.List;

/** The comments pinned at the top of a room. */
public class TopCommentModel {
    @FieldId(1)
    public List<InteractCommentModel> topCommentList;
}

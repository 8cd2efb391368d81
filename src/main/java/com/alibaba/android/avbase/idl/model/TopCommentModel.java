package com.alibaba.android.avbase.idl.model;

import java.util.List;

/** The comments pinned at the top of a room. */
public class TopCommentModel {
    public List<InteractCommentModel> topCommentList;
}

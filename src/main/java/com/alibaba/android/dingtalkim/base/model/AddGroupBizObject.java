package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/** A join of a group through a business entry, handed to the join screen: where to (dest), the kind, who invited. */
public class AddGroupBizObject implements Serializable {
    private static final long serialVersionUID = 1L;
    public int dest;
    public int type;
    public long inviterUid;
}

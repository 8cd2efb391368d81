package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.WorkItemModel;

import java.io.Serializable;

/**
 * A work item of a chat's one box.
 */
public class WorkItemObject implements Serializable {

    /** Fills this item from the model and returns it. */
    public WorkItemObject fromModelIDL(WorkItemModel idlModel) {
        return this;
    }
}

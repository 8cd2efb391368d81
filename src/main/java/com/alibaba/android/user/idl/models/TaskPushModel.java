package com.alibaba.android.user.idl.models;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * IDL model of a pushed task notice: the orgs it concerns.
 */
public final class TaskPushModel {
    @FieldId(1)
    public List<Long> orgId;
}

package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: a permission asked for, given or checked on a record, for one
 * member, by the policy it names.
 */
public class MinutesEamPermissionModel {
    @FieldId(1)
    public Long orgId;
    @FieldId(2)
    public Long memberId;
    @FieldId(3)
    public String memberType;
    @FieldId(4)
    public Long taskId;
    @FieldId(5)
    public Long policyId;
    @FieldId(6)
    public Long operatorUid;
    @FieldId(7)
    public String taskCreator;
    @FieldId(8)
    public Integer bizType;
}

package com.alibaba.dingtalk.cspace.idl.model.spaceacl;

import java.util.List;

/** One access entry of a space: the policy it grants, on which path, to which members. */
public class CSpaceAclModel {
    public CSpacePolicyTypeModel policyType;
    public Long groupId;
    public String resourcePath;
    public Boolean extend;
    public Integer extendType;
    public List<Object> members;
}

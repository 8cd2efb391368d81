package com.alibaba.dingtalk.cspace.idl.model.spaceacl;

/** The policy an access entry grants, by its id. */
public class CSpacePolicyTypeModel {
    public Long policyId;
}

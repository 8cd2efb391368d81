package com.alibaba.android.dingtalk.userbase.idl;

/**
 * IDL model of the user service: a tag of a department (OrgDeptObject.tags). No file reads a member of
 * it; its scheme is made from its fields.
 */
public final class TagInfoModel {
}

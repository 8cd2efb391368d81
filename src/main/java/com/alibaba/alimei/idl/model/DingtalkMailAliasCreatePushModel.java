package com.alibaba.alimei.idl.model;

/** A push that a mail alias was created: the alias now in use. */
public class DingtalkMailAliasCreatePushModel {
    public String currentAlias;
}

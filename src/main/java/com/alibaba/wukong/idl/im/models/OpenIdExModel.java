package com.alibaba.wukong.idl.im.models;

import com.selrovel.idl.FieldId;

/** A person as a message carries them: their open id and its tag. */
public class OpenIdExModel {
    @FieldId(1)
    public Long openId;
    @FieldId(2)
    public Long tag;
}

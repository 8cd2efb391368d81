package com.alibaba.wukong.idl.setting.models;

import com.selrovel.idl.FieldId;

import java.util.List;

/** IDL model of the cloud settings the server sends down, with their version. */
public final class CloudSettingPushModel {
    @FieldId(1)
    public List<CloudSettingModel> cloudSettings;
    @FieldId(2)
    public Long version;
}

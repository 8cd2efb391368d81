package com.alibaba.wukong.idl.setting.models;

import com.selrovel.idl.FieldId;

/** IDL model of one cloud setting: module, key, value and where it takes effect. */
public final class CloudSettingModel {
    @FieldId(1)
    public String moduleName;
    @FieldId(2)
    public String key;
    @FieldId(3)
    public String value;
    @FieldId(4)
    public Integer effectScope;
}

package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** The industry an org gave when it was created, by code (101-199 education, 201 internet, 204 computers). */
public class IndustryObject implements Serializable {
    public int code;

    /** The industry of the model; null when there is no model or no code. */
    public static IndustryObject fromIdlModelStrict(com.alibaba.android.dingtalk.userbase.idl.IndustryEntryModel model) {
        if (model == null || model.code == null) {
            return null;
        }
        IndustryObject object = new IndustryObject();
        object.code = model.code;
        return object;
    }
}

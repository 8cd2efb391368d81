package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;

/**
 * How to show a person's status: its text and icon.
 */
public class PersonStatusShowParamObject {
    public String text;
    public String icon;

    public static PersonStatusShowParamObject toParamObject(PersonStatusObject status) {
        PersonStatusShowParamObject param = new PersonStatusShowParamObject();
        if (status != null) {
            param.text = status.text != null ? status.text : status.status;
            param.icon = status.icon;
        }
        return param;
    }

    /** Taps on the status's links go to the listener. */
    public PersonStatusUrlClickListener urlClickListener;

    public static PersonStatusShowParamObject toParamObject(PersonStatusObject status, PersonStatusUrlClickListener listener) {
        PersonStatusShowParamObject param = toParamObject(status);
        param.urlClickListener = listener;
        return param;
    }
}

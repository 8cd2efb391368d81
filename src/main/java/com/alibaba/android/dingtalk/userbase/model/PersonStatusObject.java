package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.PersonStatusModel;

/**
 * A person's status (busy, on leave, ...): its id, text and icon.
 */
public class PersonStatusObject {
    public String status;
    public String text;
    public String icon;
    /** More of the status: the emoji chosen with it. */
    public PersonStatusExtObject ext;

    public static PersonStatusObject fromIDLModel(PersonStatusModel model) {
        if (model == null) {
            return null;
        }
        PersonStatusObject object = new PersonStatusObject();
        object.status = model.status;
        object.text = model.text;
        object.icon = model.icon;
        object.ext = new PersonStatusExtObject();
        object.ext.emojiKey = model.emojiKey;
        return object;
    }
}

package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionBarResponse;

/** The answer to an action on a post's action bar: the post as it is now, and a text to show. */
public class CCDoActionBarResponseObject {
    public ContentObject contentModel;
    public String toastText;

    /** The object of the server's answer; null for null. */
    public static CCDoActionBarResponseObject fromIdl(CCDoActionBarResponse model) {
        if (model == null) {
            return null;
        }
        CCDoActionBarResponseObject object = new CCDoActionBarResponseObject();
        object.contentModel = ContentObject.fromIdl(model.contentModel);
        object.toastText = model.toastText;
        return object;
    }
}

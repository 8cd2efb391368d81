package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.UserProfilePageResponse;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.io.Serializable;

/**
 * A user's profile page on the client.
 */
public class UserProfilePageResponseObject implements Serializable {
    public UserProfileExtensionObject userProfileExtensionObject;
    /** The page's areas by id, each a JSON config ("userProfileOpenMixExtension": the dynamic card). */
    public java.util.Map<String, String> areaIdMap;


    /** Converts and hands the page to the listener; a model that can't be read is reported. */
    public static void fromIDLModelSafe(UserProfilePageResponse model, ApiEventListener<UserProfilePageResponseObject> listener) {
        UserProfilePageResponseObject object = null;
        try {
            if (model != null) {
                object = new UserProfilePageResponseObject();
                object.userProfileExtensionObject = UserProfileExtensionObject.fromIDLModel(model.userProfileExtensionModel);
                object.areaIdMap = model.areaIdMap;
            }
        } catch (RuntimeException e) {
            listener.onException("-1", e.getMessage());
            return;
        }
        listener.onDataReceived(object);
    }
}

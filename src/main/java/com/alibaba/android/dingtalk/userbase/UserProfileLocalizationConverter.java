package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/** Puts a profile read from the cache into the language the person uses. */
public interface UserProfileLocalizationConverter {
    void localize(UserProfileExtensionObject profile);
}

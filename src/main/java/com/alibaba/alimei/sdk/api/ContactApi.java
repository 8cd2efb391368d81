package com.alibaba.alimei.sdk.api;

import com.alibaba.alimei.contact.model.UserSelfContactModel;
import com.alibaba.alimei.framework.SDKListener;

/** The mail SDK's calls on one account's own card. */
public interface ContactApi {

    void queryUserSelf(SDKListener<? super UserSelfContactModel> listener);
}

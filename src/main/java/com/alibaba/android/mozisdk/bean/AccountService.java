package com.alibaba.android.mozisdk.bean;

/** Who is signed in on this device, as the conference engine needs it; the app registers it in BeanContext. */
public interface AccountService {
    String getUid();

    String getNick();

    String getAvatarMediaId();
}

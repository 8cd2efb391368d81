// Stands in for the mini-app container's user info provider (the maker's, which can't be had): how
// the container asks the program who is signed in.
package com.alipay.mobile.nebula.provider;

public interface InsideUserInfoProvider {
    boolean isLogin();

    String getUserId();

    String getNick();

    String getUserAvatar();
}

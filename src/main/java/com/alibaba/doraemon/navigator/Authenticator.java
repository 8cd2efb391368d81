package com.alibaba.doraemon.navigator;

import android.content.Context;

/**
 * The login hook of the route artifact: a navigation is made only while {@link #isLogin()} holds;
 * otherwise the route hands the context to {@link #login(Context)}.
 */
public interface Authenticator {

    boolean isLogin();

    void login(Context context);
}

package com.alibaba.android.teleconf.mozi.biz.beautify;

import android.support.v4.app.FragmentActivity;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;

/** The page that opens the beauty settings over the conference. */
public interface BeautifyViewContext {
    void showBeautifyPage(boolean smartMode, DDCallback<Object> callback);

    IConfSession getConfSession();

    FragmentActivity getActivity();
}

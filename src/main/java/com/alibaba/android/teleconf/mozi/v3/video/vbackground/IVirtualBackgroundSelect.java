package com.alibaba.android.teleconf.mozi.v3.video.vbackground;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** The page whose session the virtual background is chosen for. */
public interface IVirtualBackgroundSelect {
    IConfSession getConfSession();
}

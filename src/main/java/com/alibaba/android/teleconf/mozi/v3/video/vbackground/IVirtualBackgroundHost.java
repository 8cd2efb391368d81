package com.alibaba.android.teleconf.mozi.v3.video.vbackground;

import com.alibaba.android.mozisdk.utils.DDCallback;

/** The page that opens the virtual background settings. */
public interface IVirtualBackgroundHost {
    void openVirtualBackgroundPage(boolean smartMode, DDCallback callback);
}

package com.alibaba.android.mozisdk.conf.live;

import unnamed.LiveStatusEvent;

public interface LiveStatusChangeObserver {
    void onLiveStatusChange(LiveStatusEvent event);
}

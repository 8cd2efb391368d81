package com.alibaba.android.mozisdk.conf.live;

import com.alibaba.android.mozisdk.conf.service.ApiService;

/** The live stream of a conference: who is told when it starts or stops. */
public interface ConfLiveService extends ApiService {
    void addLiveStatusChangeObserver(LiveStatusChangeObserver observer);

    void removeLiveStatusChangeObserver(LiveStatusChangeObserver observer);
}

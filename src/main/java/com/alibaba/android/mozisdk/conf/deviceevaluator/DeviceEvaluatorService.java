package com.alibaba.android.mozisdk.conf.deviceevaluator;

import com.alibaba.android.mozisdk.conf.service.ApiService;

/** How well this device keeps up with the conference: 0 normal, 1 low, 2 critical. */
public interface DeviceEvaluatorService extends ApiService {
    int getCurrentPerformanceLevel();
}

package com.alibaba.lightapp.runtime.eapp.core;

import unnamed.BridgeResult;

/** Answers a bridge call of a mini app with its result. */
public interface UniBridgeCallback {
    void callback(BridgeResult result);
}

/*
 * Names the sync stream that a push or listener belongs to.
 */
package com.alibaba.wukong.sync;

public enum SyncType {
    SYNC,
    SYNC_A,
    SYNC_DEVICE,
    SYNC_B,
    SYNC_UNIT_FO,
    SYNC_PARA,
    FAIL_OVER
}

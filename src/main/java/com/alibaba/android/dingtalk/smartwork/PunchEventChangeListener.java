/*
 * Callback that reports event changes either as one added event set with a total count, or as a
 * full map from integers to event sets.
 */
package com.alibaba.android.dingtalk.smartwork;

import java.util.Map;
import java.util.Set;

import unnamed.PunchEvent;

public interface PunchEventChangeListener {

    void onIncrementChange(int totalCount, Set<PunchEvent> addEventSet);

    void onTotalChange(Map<Integer, Set<PunchEvent>> totalCountEventMap);

}

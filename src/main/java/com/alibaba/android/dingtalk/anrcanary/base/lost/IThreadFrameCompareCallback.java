/*
 * Callback for a thread comparison: a completion signal and a map of threads to their
 * LostThreadInfo.
 */
package com.alibaba.android.dingtalk.anrcanary.base.lost;

import java.util.Map;

public interface IThreadFrameCompareCallback {

    void onFinish();

    void onFoundLostThread(Map<Thread, LostThreadInfo> value);
}

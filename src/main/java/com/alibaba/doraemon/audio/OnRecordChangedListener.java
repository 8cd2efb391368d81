package com.alibaba.doraemon.audio;

import java.util.List;

/**
 * Hears a recording of the "AUDIO" artifact.
 */
public interface OnRecordChangedListener {
    void onRecordStart(String path);

    void onRecordPause(long length);

    void onRecordResume();

    void onRecordCompleted(String path, List<Integer> data, long length);

    void notifySampleResult(long sampleSeconds, List<Integer> sampleCounts);

    void onRecordErrorListener(int errorCode, String erroMsg);
}

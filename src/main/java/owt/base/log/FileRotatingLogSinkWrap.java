/*
 * Adapts a WebRTC CallSessionFileRotatingLogSink to IFileRotatingLogSink; dispose releases it once
 * and drops the reference, so later calls do nothing.
 */
package owt.base.log;

import org.webrtc.mozi.CallSessionFileRotatingLogSink;

import owt.base.api.IFileRotatingLogSink;

public class FileRotatingLogSinkWrap implements IFileRotatingLogSink {
    CallSessionFileRotatingLogSink mLogSink;

    public FileRotatingLogSinkWrap(CallSessionFileRotatingLogSink logSink) {
        this.mLogSink = logSink;
    }

    @Override
    public void dispose() {
        if (mLogSink != null) {
            mLogSink.dispose();
            mLogSink = null;
        }
    }
}

package com.alibaba.android.dingtalk.live.ui.anchor;

import unnamed.LogHelper;

/**
 * Tells when the anchor's stream is unreliable (a poor network, say): reportNow reports it and the
 * listener hears of each report. It keeps the stream's last frame rate for the report.
 */
public class AnchorReportStatusHelper {

    public interface OnRealReportAnchorStatusListener {
        void onReport();
    }

    private final String liveUuid;
    private final String cid;
    private final boolean anchor;
    private final OnRealReportAnchorStatusListener listener;
    private int frameRate;

    public AnchorReportStatusHelper(String liveUuid, String cid, boolean anchor, OnRealReportAnchorStatusListener listener) {
        this.liveUuid = liveUuid;
        this.cid = cid;
        this.anchor = anchor;
        this.listener = listener;
    }

    public void updateFrameRate(int fps) {
        this.frameRate = fps;
    }

    public void reportNow() {
        LogHelper.logLive("AnchorReportStatusHelper-reportNow: uuid=", liveUuid, "; cid=", cid, "; anchor=", anchor,
                "; fps=", frameRate);
        if (listener != null) {
            listener.onReport();
        }
    }
}

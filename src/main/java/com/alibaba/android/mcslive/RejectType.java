package com.alibaba.android.mcslive;

/**
 * Why a viewer turns down a link-mic invite. The code goes to the session's reject
 * ({@code RejectReason.fromCode}) and so to the server as the refusal's sub status. A refusal by
 * the person (the reject button, a denied camera or microphone) is code 1, the code every other
 * refusal of an invite sends; an invite left unanswered until its countdown ends names no reason
 * of its own, so it goes with no code (0).
 */
public enum RejectType {
    FAIL_REJECT(1), FAIL_TIMEOUT(0);

    public final int code;

    RejectType(int code) {
        this.code = code;
    }
}

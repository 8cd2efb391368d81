package com.alibaba.dingtalk.feedback;

/**
 * Told how a feedback request ended, with a message.
 */
public interface FeedbackCallback {

    enum Code {
        Done,
        Cancel,
        Limited,
        InvalidParams,
        NetworkError
    }

    void onCompletion(Code code, String msg);
}

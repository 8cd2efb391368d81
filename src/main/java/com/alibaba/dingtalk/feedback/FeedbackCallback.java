package com.alibaba.dingtalk.feedback;

/**
 * Told how a feedback request ended, with a message.
 */
public interface FeedbackCallback {

    enum Code {
        Done(0),
        Cancel(1),
        Limited(2),
        InvalidParams(3),
        NetworkError(4);

        private final int code;

        Code(int code) {
            this.code = code;
        }

        /** The code as logged and reported. */
        public int getCode() {
            return code;
        }
    }

    void onCompletion(Code code, String msg);
}

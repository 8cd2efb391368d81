package com.alibaba.android.dingtalkbase.translate.record;

/**
 * An error of a recording: its kind, the recorder's code and message.
 */
public class RecordError {
    public enum Code {
        Internal
    }

    public Code code;
    public String codeStr;
    public String message;
}

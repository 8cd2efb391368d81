/*
 * Rule for an exception the crash bandage may intercept, made of an optional type, message and
 * required stack frames, each compared with StringUtils2.matches, plus a flag that asks for the
 * current activity to be finished.
 */
package com.alibaba.android.rimet.tools;

import android.text.TextUtils;

import java.util.List;

import unnamed.StringUtils2;

public class FixException {

    public String type;
    public String message;
    public List<String> stackFrameList;
    public boolean needFinishActivity = false;

    /**
     * True only when all three criteria are empty; such a rule would otherwise match every
     * exception.
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(type) && TextUtils.isEmpty(message)
                && (stackFrameList == null || stackFrameList.isEmpty());
    }

    /**
     * Empty criteria act as wildcards, and type and message are checked before frames. A null or
     * empty exception type or message fails any non-empty pattern for it.
     */
    public boolean isMatch(String exceptionType, String exceptionMessage, List<StackTraceElement> stackList) {
        boolean match;
        if (!TextUtils.isEmpty(type)) {
            match = !TextUtils.isEmpty(exceptionType) && StringUtils2.matches(exceptionType, type);
            if (!match) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(message)) {
            match = !TextUtils.isEmpty(exceptionMessage) && StringUtils2.matches(exceptionMessage, message);
            if (!match) {
                return false;
            }
        }
        if (stackFrameList == null || stackFrameList.isEmpty()) {
            return true;
        }
        // Shortcut: with 3 required frames and only 2 collected elements the result is false
        // without any pattern being tried.
        if (stackList == null || stackList.size() < stackFrameList.size()) {
            return false;
        }
        // Every configured frame must appear somewhere in the collected stack
        for (String needFrame : stackFrameList) {
            match = false;
            for (StackTraceElement element : stackList) {
                // Each element is compared in StackTraceElement's text form,
                // class.method(File.java:line), so a pattern is checked against that whole string.
                if (StringUtils2.matches(String.valueOf(element), needFrame)) {
                    match = true;
                    break;
                }
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    public boolean needFinishActivity() {
        return needFinishActivity;
    }

    @Override
    public String toString() {
        return "FixException{" +
                "type='" + type + '\'' +
                ", message='" + message + '\'' +
                ", stackFrameList=" + stackFrameList +
                '}';
    }

}

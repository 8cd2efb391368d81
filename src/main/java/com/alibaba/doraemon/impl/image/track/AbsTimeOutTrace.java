/*
 * Base for tag-keyed timeout tracers: subclasses start, end or drop a trace per tag, and hold a
 * listener, required non-null at construction, that takes (tag, object) pairs for traces that
 * timed out.
 */
package com.alibaba.doraemon.impl.image.track;

import android.util.Pair;

import com.alibaba.doraemon.utils.Preconditions;

import java.util.List;

public abstract class AbsTimeOutTrace {
    final OnTimeOutListener mOnTimeOutListener;

    AbsTimeOutTrace(OnTimeOutListener onTimeOutListener) {
        mOnTimeOutListener = Preconditions.checkNotNull(onTimeOutListener);
    }

    public abstract void startTrace(String tag, Object obj);

    public abstract void endTrace(String tag);

    public abstract void unTrace(String tag);

    public interface OnTimeOutListener {
        void onTimeOut(List<Pair<String, Object>> timeOutTraceList);
    }
}

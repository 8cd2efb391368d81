package com.alibaba.dingtalk.flashminutes.engine.highlight;

import com.alibaba.dingtalk.flashminutes.engine.speaker.algorithm.DurationTag;

import java.util.List;

import kotlin.Pair;

/**
 * The highlights of a minutes record: the parts marked as important, in milliseconds.
 */
public interface IFlashMinutesHighlightFilterService {
    interface OnHighlightFilterStateChangedListener {
        void onHighlightFilterStateChanged(HighlightFilterState state);
    }

    /** One highlighted part. */
    final class Highlight {
        public int startTime;
        public int endTime;
    }

    List<Highlight> getHighlightData();

    /** The highlights' starts and ends, in turn. */
    List<Pair<Long, DurationTag>> getHighlightTimeRange();

    void addStateChangedListener(OnHighlightFilterStateChangedListener listener);

    void removeStateChangedListener(OnHighlightFilterStateChangedListener listener);
}

package com.alibaba.dingtalk.flashminutes.engine.speaker;

import com.alibaba.dingtalk.flashminutes.engine.speaker.algorithm.DurationTag;

import java.util.List;

import kotlin.Pair;

/**
 * Filters a minutes record to the parts one speaker spoke.
 */
public interface IFlashMinutesSpeakerFilterService {
    interface OnSpeakerFilterStateChangedListener {
        void onSpeakerFilterStateChanged(SpeakerFilterState state);
    }

    /** Start and end positions (tagged so) of the chosen speaker's parts, in turn; null when not filtered. */
    List<Pair<Long, DurationTag>> getSpeakerTimeRange();

    void addOnSpeakerFilterStateChangedListener(OnSpeakerFilterStateChangedListener listener);

    void removeOnSpeakerFilterStateChangedListener(OnSpeakerFilterStateChangedListener listener);
}

package com.alibaba.android.mozisdk.conf.beauty;

import com.alibaba.android.mozisdk.conf.service.ApiService;

import owt.conference.videoeffect.beautify.BeautyFilterOption;

/** The beauty filter settings of a conference. */
public interface BeautyFilterConfigService extends ApiService {
    Object getBeautyFilterConfig(BeautyFilterOption option);

    void setUsePresetConfig(boolean usePresetConfig);

    void updateBeautyFilterConfig(BeautyFilterOption option, Object value);

    void addBeautyFilterConfigObserver(BeautyFilterConfigObserver observer);

    void removeBeautyFilterConfigObserver(BeautyFilterConfigObserver observer);

    /** Told each changed option with its new value. */
    interface BeautyFilterConfigObserver {
        void onRaceConfigChange(BeautyFilterOption option, Object value);
    }
}

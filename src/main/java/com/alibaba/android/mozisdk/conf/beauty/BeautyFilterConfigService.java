package com.alibaba.android.mozisdk.conf.beauty;

import owt.conference.videoeffect.beautify.BeautyFilterOption;

/** The beauty filter settings of a conference. */
public interface BeautyFilterConfigService {
    Object getBeautyFilterConfig(BeautyFilterOption option);

    void setUsePresetConfig(boolean usePresetConfig);

    void updateBeautyFilterConfig(BeautyFilterOption option, Object value);
}

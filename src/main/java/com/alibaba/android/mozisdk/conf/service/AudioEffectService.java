package com.alibaba.android.mozisdk.conf.service;

/** Audio effects of a conference. */
public interface AudioEffectService extends ApiService {
    void openMusicMode();

    void closeMusicMode(int noiseSuppressionMode);
}

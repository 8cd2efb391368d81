package com.alibaba.wukong.openav.internal.audio;

import com.alibaba.wukong.openav.internal.engine.AVProfile;

/**
 * 音视频模块的配置项
 */
@AVProfile(
        voipSO = "tbconfengine"
)
public class AVAudioProfile {
}

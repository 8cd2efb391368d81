package com.alibaba.android.teleconf.mozi.setting.data;

/**
 * The meeting's settings, one key each; SettingManager holds one setting per key and session.
 */
public enum TeleSettingKey {
    PageLayoutMode,
    HideNotJoinedMember,
    SpeakerModeVad,
    NoiseSuppression,
    EnhanceNoiseMusicMode,
    FaceBeauty,
    ChatDanmaku,
    VideoConfGroupBanWord
}

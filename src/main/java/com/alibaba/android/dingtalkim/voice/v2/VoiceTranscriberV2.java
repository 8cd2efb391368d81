package com.alibaba.android.dingtalkim.voice.v2;

import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface;

/** The second voice transcriber, the one the provider creates. */
public class VoiceTranscriberV2 implements VoiceTranscriberInterface {
}

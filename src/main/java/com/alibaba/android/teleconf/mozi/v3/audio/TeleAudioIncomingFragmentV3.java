package com.alibaba.android.teleconf.mozi.v3.audio;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/** The incoming page of a one-to-one voice call. The conference page shows it for the engine's current session. */
public class TeleAudioIncomingFragmentV3 extends DingtalkBaseFragment {
}

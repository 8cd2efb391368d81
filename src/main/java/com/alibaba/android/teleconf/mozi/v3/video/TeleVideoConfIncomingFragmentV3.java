package com.alibaba.android.teleconf.mozi.v3.video;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/** The incoming page of a video meeting or video call. The conference page shows it for the engine's current session. */
public class TeleVideoConfIncomingFragmentV3 extends DingtalkBaseFragment {
}

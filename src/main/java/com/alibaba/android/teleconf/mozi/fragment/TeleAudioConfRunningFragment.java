package com.alibaba.android.teleconf.mozi.fragment;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/** The running page of the old phone conference (an audio conference of the server's). The conference page shows it for the engine's current session. */
public class TeleAudioConfRunningFragment extends DingtalkBaseFragment {
}

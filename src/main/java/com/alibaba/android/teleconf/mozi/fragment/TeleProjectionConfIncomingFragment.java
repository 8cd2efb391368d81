package com.alibaba.android.teleconf.mozi.fragment;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/** The incoming page of a screen projection to a room device. The conference page shows it for the engine's current session. */
public class TeleProjectionConfIncomingFragment extends DingtalkBaseFragment {
}

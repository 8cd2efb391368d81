package com.alibaba.android.teleconf.mozi.fragment;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/** The incoming page of the old phone conference. The conference page shows it for the engine's current session. */
public class TeleVideoConfIncomingFragment extends DingtalkBaseFragment {
}

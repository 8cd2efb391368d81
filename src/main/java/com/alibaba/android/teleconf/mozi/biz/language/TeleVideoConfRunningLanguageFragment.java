package com.alibaba.android.teleconf.mozi.biz.language;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/** The interpretation-language panel of a running meeting; the running page shows it beside the controls. */
public class TeleVideoConfRunningLanguageFragment extends DingtalkBaseFragment {
}

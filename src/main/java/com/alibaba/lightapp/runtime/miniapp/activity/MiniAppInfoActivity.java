package com.alibaba.lightapp.runtime.miniapp.activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** The about page of a mini app (its "appId", "version"). */
public class MiniAppInfoActivity extends DingtalkBaseActivity {
}

package com.alibaba.lightapp.runtime.miniapp.activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** The screen shown while a mini app is being prepared to start. */
public class MiniAppLoadingActivity extends DingtalkBaseActivity {
}

package com.alibaba.android.dingtalk.live.ui.anchor2;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * The mcs anchor screen. No file holds its content and nothing in the build opens it (the push
 * stream pages open AnchorActivity); the live's audio focus tells the anchor screens apart by it.
 */
public class AnchorActivity2 extends DingtalkBaseActivity {
}

package com.alibaba.android.dingtalk.live.ui.anchor;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * The older anchor (push stream) screen. No file holds its content and nothing in the build opens
 * it (the push stream pages open ui.anchor2.AnchorActivity); the live's audio focus tells the
 * anchor screens apart by it.
 */
public class AnchorActivity extends DingtalkBaseActivity {
}

package com.alibaba.android.dingtalk.live.ui.anchor;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import unnamed.LogHelper;
import unnamed.R;

/**
 * The page of a live that has not started yet (LiveEntryHelper opens it with the live's "liveInfoObject"): its
 * title, its anchor and that it has not started.
 */
public class LiveUnStartPreviewActivity extends DingtalkBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveInfoObject liveInfo = (LiveInfoObject) getIntent().getSerializableExtra("liveInfoObject");
        if (liveInfo == null) {
            LogHelper.logLive("[unStartPreview] liveInfo = null");
            finish();
            return;
        }
        setContentView(R.layout.live_activity_unstart_preview);
        ((TextView) findViewById(R.id.tv_live_unstart_title)).setText(liveInfo.title);
        ((TextView) findViewById(R.id.tv_live_unstart_anchor)).setText(liveInfo.nick);
    }
}

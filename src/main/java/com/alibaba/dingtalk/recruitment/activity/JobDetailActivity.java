package com.alibaba.dingtalk.recruitment.activity;

import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.recruitment.base.VideoPlayParams;
import com.alibaba.dingtalk.recruitment.data.object.JobInfoObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

/**
 * A job's detail screen, opened from a row of the job list: the job's title over its detail page
 * ("video_play_params" carries the page, "intent_key_job_info" the job).
 */
public class JobDetailActivity extends DingtalkBaseActivity {
    private WebViewWrapper webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JobInfoObject jobInfo = (JobInfoObject) getIntent().getSerializableExtra("intent_key_job_info");
        VideoPlayParams params = (VideoPlayParams) getIntent().getSerializableExtra("video_play_params");
        if (jobInfo != null) {
            setTitle(jobInfo.getJobTitle());
        }
        webView = new WebViewWrapper(this);
        webView.handleCreate();
        setContentView(webView);
        if (params != null) {
            webView.loadUrl(params.getPageUrl());
        }
    }

    @Override
    public void onDestroy() {
        webView.handleDestroy();
        super.onDestroy();
    }
}

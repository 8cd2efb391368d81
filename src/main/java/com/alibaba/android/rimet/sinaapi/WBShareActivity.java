/*
 * Receives Weibo share results and hands them back to the share flow. onCreate builds the share
 * API with the Sina app key from ShareParamConstants, registers it, then lets it parse the
 * launching Intent. onNewIntent does the same for Intents delivered later. Each parsed result
 * arrives in onResponse, which forwards it to the Sina executor and closes the activity.
 */
package com.alibaba.android.rimet.sinaapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.dingtalk.share.share.ShareParamConstants;
import com.alibaba.laiwang.tide.share.business.excutor.ShareToManager;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import unnamed.WeiboResponse;
import unnamed.WeiboShareApiFactory;

public class WBShareActivity extends Activity implements IWeiboHandler.Response {
    private IWeiboShareAPI weiboShareApi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onNewIntent, which uses weiboShareApi without a null check.
        weiboShareApi = WeiboShareApiFactory.create(WBShareActivity.this, new ShareParamConstants(this).getSInaAppKey());
        weiboShareApi.registerApp();
        try {
            // Any throwable while parsing is printed and swallowed, so no callback reaches
            // onResponse.
            weiboShareApi.handleWeiboResponse(getIntent(), this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            weiboShareApi.handleWeiboResponse(intent, this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onResponse(WeiboResponse weiboResponse) {
        ShareToManager.getInstance().getSinaExecutor(WBShareActivity.this).callback(weiboResponse);
        finish();
    }
}

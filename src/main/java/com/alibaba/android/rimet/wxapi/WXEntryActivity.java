/*
 * Receives WeChat SDK callbacks: the activity builds the SDK API handle with the app ID from
 * ShareParamConstants and lets it parse the launching intent, which calls back onReq or onResp.
 * Responses are forwarded to the WeChat share executor so the pending share can finish, and every
 * callback closes the activity.
 */
package com.alibaba.android.rimet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.dingtalk.share.share.ShareParamConstants;
import com.alibaba.laiwang.tide.share.business.excutor.ShareToManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any failure while creating the handle leaves api null; a later onNewIntent then throws
		// inside its own try and is caught there.
		try {
			api = WXAPIFactory.createWXAPI(this, new ShareParamConstants(this)
					.getWXAppID(), false);
			api.handleIntent(getIntent(), this);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			// setIntent comes first so getIntent returns the new intent rather than the one the
			// activity started with.
			setIntent(intent);
			api.handleIntent(getIntent(), this);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	public void onReq(BaseReq baseReq) {
		// Incoming requests are not acted on; the activity just closes.
		baseReq.getType();
		finish();
	}

	@Override
	public void onResp(BaseResp baseResp) {
		ShareToManager.getInstance().getWeiXinExecutor().callback(baseResp);
		finish();
	}
}

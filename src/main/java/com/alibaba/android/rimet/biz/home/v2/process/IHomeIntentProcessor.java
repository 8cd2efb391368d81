package com.alibaba.android.rimet.biz.home.v2.process;

import android.content.Intent;

import com.alibaba.android.rimet.biz.home.v2.IHomeHostExt;

import unnamed.IntentResult;

/**
 * Handles the requests (extras) of the intents that open the home screen.
 */
public interface IHomeIntentProcessor {
    void init(IHomeHostExt host);

    IntentResult handleIntentRequest(Intent intent);
}

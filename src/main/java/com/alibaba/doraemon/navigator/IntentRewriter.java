package com.alibaba.doraemon.navigator;

import android.content.Intent;

/**
 * Lets the caller add to the intent that a route resolves to, before it is started.
 */
public interface IntentRewriter {
    Intent onIntentRewrite(Intent intent);
}

package com.alibaba.android.rimet.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.rimet.utils.UrlUtils;

/**
 * Takes the program's own links (dingtalk://dingtalkclient/...) and hands them to UrlUtils. It
 * closes once the link is handled, unless a route keeps it open (isPending) until its work
 * answers; that route closes it then.
 */
public class BokuiActivity extends Activity {

    public boolean isPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            UrlUtils.dispatchUri(this, intent.getData(), intent);
        }
        if (!isPending) {
            finish();
        }
    }
}

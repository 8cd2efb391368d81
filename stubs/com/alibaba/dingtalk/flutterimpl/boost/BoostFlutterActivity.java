// Stand-in for the Flutter page container screen (the Flutter engine's page host, which can't be had): a
// plain screen with an action bar and no Flutter view; its container url is the page name its intent
// carries ("url").
package com.alibaba.dingtalk.flutterimpl.boost;

import android.support.v7.app.AppCompatActivity;

public class BoostFlutterActivity extends AppCompatActivity {

    public String getContainerUrl() {
        return getIntent() == null ? null : getIntent().getStringExtra("url");
    }
}

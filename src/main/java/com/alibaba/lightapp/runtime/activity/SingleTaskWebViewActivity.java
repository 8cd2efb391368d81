package com.alibaba.lightapp.runtime.activity;

import android.app.Activity;

/** The web screen that runs in a task of its own, kept alive for a while after it goes to the back. */
public class SingleTaskWebViewActivity extends Activity {
}

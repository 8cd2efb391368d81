package com.alibaba.android.teleconf.mozi.activity;

import android.app.Activity;

/**
 * The screen that hosts the multi-client check dialog of a meeting; the dialog finishes it once
 * dismissed (MultiClientCheckDialog$1).
 */
public class TeleConfMultiClientCheckActivity extends Activity {
}

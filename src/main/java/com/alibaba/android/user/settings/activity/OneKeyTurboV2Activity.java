package com.alibaba.android.user.settings.activity;

/**
 * The one-key speed-up screen that the general settings open when the config chooses its second
 * version.
 */
public class OneKeyTurboV2Activity extends OneKeyTurboActivity {
}

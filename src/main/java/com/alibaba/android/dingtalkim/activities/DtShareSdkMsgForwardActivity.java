/*
 * Reuses MsgForwardActivity unchanged, adding no fields or overrides.
 */
package com.alibaba.android.dingtalkim.activities;

public class DtShareSdkMsgForwardActivity extends
        MsgForwardActivity {

}

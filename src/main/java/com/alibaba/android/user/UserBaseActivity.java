package com.alibaba.android.user;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * The base of part user's screens: a DingtalkBaseActivity with its action bar.
 */
public class UserBaseActivity extends DingtalkBaseActivity {

    /** The action bar without the line (shadow) under it. */
    public void hideToolbarDivide() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0f);
        }
    }
}

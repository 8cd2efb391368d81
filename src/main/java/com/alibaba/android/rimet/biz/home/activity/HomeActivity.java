package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.android.rimet.biz.home.v2.activity.HomeActivityV2;

/**
 * The home screen of the contact-home edition: the same home, opened by LaunchHomeActivity when
 * contact home is on.
 */
public class HomeActivity extends HomeActivityV2 {
}

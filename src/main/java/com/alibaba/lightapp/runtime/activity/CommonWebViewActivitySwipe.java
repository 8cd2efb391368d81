package com.alibaba.lightapp.runtime.activity;

/** The web container screen for when a swipe sends the page to the portal. */
public class CommonWebViewActivitySwipe extends CommonWebViewActivity {
}

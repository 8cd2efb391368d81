package com.alibaba.lightapp.runtime.activity;

/** The single-task web screen for when a swipe sends the page to the portal. */
public class SingleTaskWebViewActivitySwipe extends CommonWebViewActivity {
}

package com.alibaba.lightapp.runtime.ariver;

/** Mini-app container slot 2 for when a swipe sends the app to the portal. */
public class TheOneActivity2Swipe extends TheOneActivityBase {
}

package com.alibaba.lightapp.runtime.ariver;

/** Mini-app container slot 5 for when a swipe sends the app to the portal. */
public class TheOneActivity5Swipe extends TheOneActivityBase {
}

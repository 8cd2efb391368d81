package com.alibaba.lightapp.runtime.ariver;

/** Mini-app container slot 1 for when a swipe sends the app to the portal. */
public class TheOneActivity1Swipe extends TheOneActivityBase {
}

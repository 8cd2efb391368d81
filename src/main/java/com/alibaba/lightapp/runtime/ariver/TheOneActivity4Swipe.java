package com.alibaba.lightapp.runtime.ariver;

/** Mini-app container slot 4 for when a swipe sends the app to the portal. */
public class TheOneActivity4Swipe extends TheOneActivityBase {
}

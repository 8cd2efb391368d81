package com.alibaba.lightapp.runtime.ariver;

/** Mini-app container slot 3 for when a swipe sends the app to the portal. */
public class TheOneActivity3Swipe extends TheOneActivityBase {
}

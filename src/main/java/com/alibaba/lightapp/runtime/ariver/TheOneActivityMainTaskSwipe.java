package com.alibaba.lightapp.runtime.ariver;

/** The main-task mini-app container for when a swipe sends the app to the portal. */
public class TheOneActivityMainTaskSwipe extends TheOneActivityMainTask {
}

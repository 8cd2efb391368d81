package com.alibaba.android.dingtalkim.chat.preload;

/**
 * The views of the session list inflated ahead of its first show; the headers take theirs from it
 * when it has them. It holds none here, so each header inflates its own.
 */
public class SessionLayoutPreloadManager {
}

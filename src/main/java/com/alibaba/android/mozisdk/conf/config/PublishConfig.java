package com.alibaba.android.mozisdk.conf.config;

/** What a local stream publishes. */
public class PublishConfig {
}

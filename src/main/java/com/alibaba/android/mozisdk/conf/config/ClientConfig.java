package com.alibaba.android.mozisdk.conf.config;

/** Configuration of a media client. */
public class ClientConfig {
}

package com.alibaba.lightapp.runtime.miniapp;

/** A mini app's running instance, as the light-app runtime embeds it in a host page. */
public interface IMiniAppInstance {
}

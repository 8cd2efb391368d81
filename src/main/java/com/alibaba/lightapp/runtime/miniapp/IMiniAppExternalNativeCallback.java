package com.alibaba.lightapp.runtime.miniapp;

/** The answer path of a native call that a mini app's page makes to its host screen. */
public interface IMiniAppExternalNativeCallback {
}

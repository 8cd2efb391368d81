package com.alibaba.android.dingtalk.ads.base.models;

/**
 * A chat guide ad as the ads service delivers it; its listeners read none of its fields in the build.
 */
public class GuideChatStyleObject {
}

package com.alibaba.android.dingtalk.ads.base.models;

/**
 * A front page (H5) ad as the ads service delivers it; its listeners read none of its fields in the build.
 */
public class FrontPageStyleObject {
}

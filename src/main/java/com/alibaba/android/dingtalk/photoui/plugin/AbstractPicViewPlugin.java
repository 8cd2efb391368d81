package com.alibaba.android.dingtalk.photoui.plugin;

public class AbstractPicViewPlugin {
}

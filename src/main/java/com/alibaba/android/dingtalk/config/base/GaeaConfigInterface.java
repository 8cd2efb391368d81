package com.alibaba.android.dingtalk.config.base;

public class GaeaConfigInterface {
}

package com.alibaba.android.dingtalk.ads.base;

public class AdsInterface {
}

package com.alibaba.android.dingtalkim.base;

public class IMInterface {
}

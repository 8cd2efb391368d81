package com.alibaba.android.dingtalk.circle.profession.data;

public interface CircleStorageProvider {
}

package com.alibaba.android.dingtalkbase.queue;

public class DDTaskProgressObserver {
}

package com.alibaba.android.dingtalkbase.dso;

public class DynamicSoManager {
}

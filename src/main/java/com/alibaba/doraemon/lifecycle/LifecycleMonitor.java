package com.alibaba.doraemon.lifecycle;

public class LifecycleMonitor {
}

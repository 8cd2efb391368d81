package com.alibaba.dingtalk.launcherbase;

public class MainModuleInterface {
}

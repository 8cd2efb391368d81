package com.alibaba.dingtalk.projection;

public class FocusInterface {
}

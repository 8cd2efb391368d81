package com.alibaba.dingtalk.startup.loginstatus;

/** The login state a task needs to run in. */
public enum LoginStatus {
    ALL, LOGIN, NOT_LOGIN
}

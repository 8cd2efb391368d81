package com.alibaba.dingtalk.startup.loginstatus;

public interface ILoginStatus {
    boolean isLogin();
}

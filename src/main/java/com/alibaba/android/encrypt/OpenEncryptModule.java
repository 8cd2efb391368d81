package com.alibaba.android.encrypt;

public class OpenEncryptModule {
}

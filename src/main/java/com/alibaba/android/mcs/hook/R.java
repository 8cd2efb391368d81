package com.alibaba.android.mcs.hook;

public final class R {
    private R() {
    }
}

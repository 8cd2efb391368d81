package com.alibaba.laiwang.tide.share.business;

/** One place a share can go (a chat, another app, SMS), shown under its title. */
public class BaseShareUnit {
    public final String title;

    public BaseShareUnit(String title) {
        this.title = title;
    }
}

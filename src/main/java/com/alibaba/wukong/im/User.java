package com.alibaba.wukong.im;

/** A person as the messaging SDK knows them: their open id. */
public interface User {

    long openId();
}

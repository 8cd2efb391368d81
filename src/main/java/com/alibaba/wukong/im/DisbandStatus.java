package com.alibaba.wukong.im;

/** What disbanding a group came to: disbanded, or frozen first (its members are told before it goes). */
public enum DisbandStatus {
    DISBANDED, FROZEN
}

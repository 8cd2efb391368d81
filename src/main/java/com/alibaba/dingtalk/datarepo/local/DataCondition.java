package com.alibaba.dingtalk.datarepo.local;

/** How the values of a query join: every one must match, or any one. */
public enum DataCondition {
    AND,
    OR
}

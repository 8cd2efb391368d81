package com.alibaba.dingtalk.dag;

/** NORMAL returns from start at once; BLOCK keeps the starting thread until every node is done. */
public enum ExecuteMode {
    NORMAL, BLOCK
}

package com.alibaba.dingtalk.cspacebase.constants;

/**
 * What is done with a cloud space file: it is previewed or transferred into a chat.
 */
public enum EnumCSpaceSourceOperate {
    PREVIEW, TRANSFER_DENTRY
}

package com.alibaba.dingtalk.cspacebase.model;

import java.io.Serializable;

/**
 * How the favorites list opens.
 */
public class FavoriteListParam implements Serializable {
    public boolean showMeChat;
    public boolean isHistory;
}

package com.alibaba.android.dingtalkim.base.shortcut.object;

import java.util.List;

/** The toolbar items as the server holds them after a change. */
public class ToolbarConfigDetailObject {
    public List<ToolbarConfigObject> mConfigs;
}

package com.alibaba.android.dingtalkim.base.shortcut.object;

import java.io.Serializable;

/** A conversation's toolbar as the server hands it out. */
public class ToolbarObject implements Serializable {
}

package com.alibaba.wukong.im;

import java.io.Serializable;

/**
 * The icon of a group: automatic, enterprise or custom, with its media id and the custom icon's look.
 */
public class GroupIconObject implements Serializable {
    public int groupIconType;
    public String groupIcon;
    public CustomIconObject customIconObject;
}

package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/**
 * The action bar under a video column's cover: its title, its button (text and right icon), its
 * background color (hex without '#') and the params the button's action is done with.
 */
public class ContentActionBarObject implements Serializable {
    public String title;
    public String actionText;
    public String actionRightMediaId;
    public String backgroundColor;
    public String actionParams;
}

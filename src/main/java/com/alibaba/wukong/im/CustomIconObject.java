package com.alibaba.wukong.im;

import java.io.Serializable;

/**
 * A group icon drawn from a text, a colour and a style, stored under a media id.
 */
public class CustomIconObject implements Serializable {
    public String customIconMediaId;
    public String customIconContent;
    public String customIconColor;
    public String customIconStyle;
}

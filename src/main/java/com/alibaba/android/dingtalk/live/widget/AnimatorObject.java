/*
 * Serializable holder for a view's position, scale and alpha; both scales and alpha start at 1,
 * position at 0.
 */
package com.alibaba.android.dingtalk.live.widget;

import java.io.Serializable;

public class AnimatorObject implements Serializable {

    private static final long serialVersionUID = -7291335440656351972L;
    public float x;
    public float y;
    public float scaleX = 1;
    public float scaleY = 1;
    public float alpha = 1;
}

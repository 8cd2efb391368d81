package com.alibaba.dingtalk.runtimebase.doc;

/**
 * The padding a document container keeps around its page, in pixels.
 */
public class DocContainerPadding {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public DocContainerPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}

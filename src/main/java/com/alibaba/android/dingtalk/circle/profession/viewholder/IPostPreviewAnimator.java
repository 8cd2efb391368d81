package com.alibaba.android.dingtalk.circle.profession.viewholder;

/** The animator a pager's rows share to open and close their post previews; handed to each row. */
public interface IPostPreviewAnimator {
}

/*
 * Callback fired after invalid cached virtual-background images have been deleted.
 */
package com.alibaba.android.mozisdk.conf.virtualbg;

public interface IVBReviewListener {
    /**
     * 缓存目录无效的虚拟背景图片被删除了
     */
    void onInvalidImageFileDeleted();
}

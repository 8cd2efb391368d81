/*
 * Service contract for the virtual-background feature, built on ApiService. Callers toggle the
 * effect and pick an image by id. IVBInitListener and IVBReviewListener instances are attached and
 * detached in add/remove pairs to hear about initialization and about deleted invalid cached
 * images.
 */
package com.alibaba.android.mozisdk.conf.virtualbg;

import com.alibaba.android.mozisdk.conf.service.ApiService;

/**
 * <b>function:</b>
 * 虚拟背景服务
 */
public interface VirtualBackgroundService extends ApiService {

    void preInitSegment();

    /**
     * 控制虚拟背景启停
     */
    void setVirtualBgEnable(boolean enable);

    /**
     * 设置选择的虚拟背景图片
     */
    void setSelectedVirtualBg(String imageId);

    /**
     * 返回选择的虚拟背景图片名称
     */
    String getSelectedVirtualBgName();

    /**
     * 添加虚拟背景触发的初始化监听器
     */
    void addVBInitListener(IVBInitListener vbInitListener);

    /**
     * 移除虚拟背景触发的初始化监听器
     */
    void removeVBInitListener(IVBInitListener vbInitListener);

    void addVBSecurityReviewListener(IVBReviewListener vbReviewListener);

    void removeVBSecurityReviewListener(IVBReviewListener vbReviewListener);
}

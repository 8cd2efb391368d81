/*
 * Single no-argument hook that an implementer uses to run its own setup.
 */
package com.alibaba.dingtalk.dingtalkframework.api.slot;

/**
 * 如果一些对象继承了这个类，则它会被plugin生成的代码进行auto wire完插槽等属性之后会回调这个方法
 */
public interface SlotInitializedMethod {
    void onSlotInitialized();
}

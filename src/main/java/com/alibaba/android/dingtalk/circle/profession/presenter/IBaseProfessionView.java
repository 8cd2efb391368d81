/*
 * Lets presenters ask whether their view can still take results.
 */
package com.alibaba.android.dingtalk.circle.profession.presenter;

public interface IBaseProfessionView {
    boolean isActive();
}

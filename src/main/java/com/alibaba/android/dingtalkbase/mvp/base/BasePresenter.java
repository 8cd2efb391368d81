package com.alibaba.android.dingtalkbase.mvp.base;

import com.alibaba.android.dingtalkbase.mvp.core.BaseAppView;

/**
 * The presenter side of an mvp screen part, working for a view of type V.
 */
public interface BasePresenter<V extends BaseAppView> {
}

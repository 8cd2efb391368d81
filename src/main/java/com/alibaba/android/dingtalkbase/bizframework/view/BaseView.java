/*
 * Contract for a screen bound to one presenter type: it reports whether it is still usable and
 * shows loading and error states.
 */
package com.alibaba.android.dingtalkbase.bizframework.view;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;

public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);

    /**
     * 判断当前页面是否可用
     */
    boolean isActive();

    void showLoading();

    void dismissLoading();

    void showError(String errCode, String errMsg);

}

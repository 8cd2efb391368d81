/*
 * Presenter lifecycle contract with hooks to resume, pause and tear down.
 */
package com.alibaba.android.dingtalkbase.bizframework.presenter;

public interface BasePresenter {
    void resume();

    void pause();

    void destroy();
}

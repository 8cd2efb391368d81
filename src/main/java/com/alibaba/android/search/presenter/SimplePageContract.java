/*
 * Contract for a page that loads data in pages. The view exposes its activity and redraws from a
 * data list. The presenter reports whether an asynchronous load is running, starts loading the
 * next page and returns the current result of type K.
 */
package com.alibaba.android.search.presenter;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;

import java.util.List;

public interface SimplePageContract {

    public interface View <T extends Presenter, K> extends BaseView<T> {

        Activity getActivity();

        /**
         * 更新页面
         *
         * @param data 数据集合
         */
        void update(List<K> data);
    }

    public interface Presenter<K> extends BasePresenter {

        /**
         * 判断当前页面是否处于异步加载数据状态
         *
         * @return true 表示正在异步加载数据中，false 表示不是异步加载数据中
         */
        boolean isLoading();

        /**
         * 异步分页加载数据
         */
        void onLoadByPage();

        /**
         * 获得当前分页加载的数据结果
         *
         * @return 分页加载的数据结果
         */
        K getResult();
    }
}

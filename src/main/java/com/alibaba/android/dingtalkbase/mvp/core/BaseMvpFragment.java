package com.alibaba.android.dingtalkbase.mvp.core;

import android.os.Bundle;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import unnamed.BasePresenter2;

/**
 * An mvp fragment that makes its presenter (the class it names as P) when created, and attaches
 * itself to it as the presenter's view until it is destroyed.
 */
public abstract class BaseMvpFragment<P> extends BaseFragment implements BaseAppView {
    protected P presenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) && type instanceof Class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        try {
            presenter = ((Class<P>) ((ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make the presenter of " + getClass().getName(), e);
        }
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2<BaseAppView>) presenter).attachView(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2<?>) presenter).resume();
        }
    }

    @Override
    public void onPause() {
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2<?>) presenter).pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2<?>) presenter).destroy();
            ((BasePresenter2<?>) presenter).detachView();
        }
        super.onDestroy();
    }
}

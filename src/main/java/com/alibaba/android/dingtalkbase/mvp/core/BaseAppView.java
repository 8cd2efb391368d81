package com.alibaba.android.dingtalkbase.mvp.core;

/**
 * The view side of an mvp screen part: what its presenter shows results on.
 */
public interface BaseAppView {
}

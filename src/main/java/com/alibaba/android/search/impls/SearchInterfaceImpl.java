package com.alibaba.android.search.impls;

import com.alibaba.android.dingtalk.search.base.SearchInterface;

/**
 * The search module: the one instance {@link SearchInterface#getInstance()} hands out.
 */
public class SearchInterfaceImpl extends SearchInterface {

    public static SearchInterfaceImpl getInstance() {
        return (SearchInterfaceImpl) SearchInterface.getInstance();
    }
}

package com.alibaba.lightapp.runtime.immerse;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Container that can also mount its content into a view id, from either a Context or a support
 * Fragment.
 */
public interface IImmerseCtnrDelegate extends IImmerseContainer {

    /**
     * 根据 view id 加载对应的沉浸容器
     * @param context
     * @param viewId
     * @param targetUrl
     */
    void commmitView(Context context, int viewId, String targetUrl);

    /**
     * 根据 view id 加载对应的沉浸容器
     * @param fragment
     * @param viewId
     * @param targetUrl
     */
    void commmitView4Fragment(Fragment fragment, int viewId, String targetUrl);
}

/*
 * Declares what a post's content view must provide: onBindPost feeds it a post item and its
 * holder, getContentView exposes its view, and onPostContentClicked tells the caller whether a
 * post click keeps its default behavior or goes to the listener set through
 * setContentClickListener.
 */
package com.alibaba.android.dingtalk.circle.profession.template.view;

import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import unnamed.ComponentItem;
import unnamed.ContentViewHolder;

/**
 * 对应非纯Video的各种富文本、视频、图片类型
 *
 * Description : 当前帖子所对应的所有子视图的基类
 */
public interface IPostContentView {

    /**
     * 可能会是自己本身
     *
     * @return 当前Post所对应的视图，可能为null
     */
    View getContentView();

    /**
     * The post may be null; both implementations here then hide their content views.
     */
    void onBindPost(@Nullable ComponentItem<ContentObject> post, ContentViewHolder holder);

    void onRecycle();

    /**
     * 页面重叠时，恢复当前页面后续处理
     */
    default void onPageResume() {

    }

    /**
     * @return 返回true表示Post的视图的没有公共行为，点击Post以及之后行为都需要进入到子视图由其自定义
     * <p>
     * 返回false表示Post的视图具备点击默认行为
     */
    boolean onPostContentClicked();

    /**
     * 设置子实现的隐式点击事件，只有非公共行为视图才有该点击事件
     *
     * @param clickListener 点击事件
     */
    void setContentClickListener(View.OnClickListener clickListener);
}

package com.alibaba.alimei.cmail.adapter.multiple;

import android.content.Context;
import android.view.View;

import unnamed.MailViewHolder;

public interface AbsViewHolder<T> {

    View getContentView(Context context);

    /**
     * extra is an empty array when callers pass no extra arguments.
     */
    void bindView(MailViewHolder holder, T data, Object... extra);

    int getLayoutRes();

}

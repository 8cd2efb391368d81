/*
 * Hooks a host supplies for @-mention spans in rich text: the current uid, whether to skip such
 * spans, read-state display and taps on a user.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.content.Context;

import unnamed.ClickContext;

public interface IAtCallback<D> {

    long getUid();

    boolean isIgnoreAtSpan();

    boolean isShowReadStatus(ClickContext<D> clickContext, String atContent, String uid);

    boolean isRead(ClickContext<D> clickContext, String atContent, String uid);

    void onClickUser(Context context, ClickContext<D> clickContext, String atContent, String uid);

}

/*
 * Host hook called with the link URL when a rich-text link is tapped.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.content.Context;

import unnamed.ClickContext;

public interface ILinkCallback<D> {

    void onClickLink(Context context, ClickContext<D> clickContext, String linkUrl);
}

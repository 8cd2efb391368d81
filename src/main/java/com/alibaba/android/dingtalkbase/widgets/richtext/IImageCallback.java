/*
 * Host hooks for rich-text images: handling a tap with the URL and media id, and default top and
 * bottom margins.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.content.Context;

import unnamed.ClickContext;

public interface IImageCallback<D> {

    void onClickRichTextImage(Context context, ClickContext<D> clickContext, String imgUrl, String mediaId);

    int getRichTextImageDefaultTopMargin();

    int getRichTextImageDefaultBottomMargin();
}

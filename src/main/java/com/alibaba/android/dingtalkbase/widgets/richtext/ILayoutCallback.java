/*
 * Lets rich-text content ask the host to lay out again for a given ClickContext.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import unnamed.ClickContext;

public interface ILayoutCallback<D> {

    void requestLayout(ClickContext<D> clickContext);
}

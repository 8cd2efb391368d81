// Stands in for DinamicX's native frame layout (the maker's dynamic layout engine, which can't be had):
// the view a layout node's children are put in; the engine places them where the node laid them out.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.widget.FrameLayout;

public class DXNativeFrameLayout extends FrameLayout {

    public DXNativeFrameLayout(Context context) {
        super(context);
    }
}

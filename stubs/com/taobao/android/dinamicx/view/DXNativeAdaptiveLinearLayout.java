// Stands in for DinamicX's adaptive linear layout view (the maker's dynamic layout engine): the view of an
// adaptive linear layout node; as with the frame layout, the engine places the children where the node
// laid them out (those that did not fit measured 0 x 0).
package com.taobao.android.dinamicx.view;

import android.content.Context;

public class DXNativeAdaptiveLinearLayout extends DXNativeFrameLayout {

    public DXNativeAdaptiveLinearLayout(Context context) {
        super(context);
    }
}

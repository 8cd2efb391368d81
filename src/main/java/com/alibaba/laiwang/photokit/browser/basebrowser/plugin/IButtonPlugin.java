package com.alibaba.laiwang.photokit.browser.basebrowser.plugin;

import android.content.Context;
import android.view.View;

/**
 * A button that a plug-in puts on the photo browser's tool bar: the view it shows there.
 */
public interface IButtonPlugin {
    /** The button's view, made with the context; with a null context, the view made before (or null). */
    View onCreateView(Context context);
}

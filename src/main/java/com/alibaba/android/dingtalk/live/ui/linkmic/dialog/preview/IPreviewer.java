/*
 * Declares a component that starts and stops a preview inside a given RelativeLayout container.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog.preview;

import android.widget.RelativeLayout;

public interface IPreviewer {

    public void startPreview(RelativeLayout relativeLayout);

    public void stopPreview(RelativeLayout relativeLayout);

}

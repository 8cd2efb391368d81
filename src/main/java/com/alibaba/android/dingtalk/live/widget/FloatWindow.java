/*
 * Concrete floating window over BaseFloatWindow. It supplies its layout and exposes the status
 * icon, status text and close views for callers to fill and wire.
 */
package com.alibaba.android.dingtalk.live.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.LiveResources;

public class FloatWindow extends BaseFloatWindow {

    private ImageView ivStatus;
    private TextView tvStatus;
    private TextView tvClose;

    public FloatWindow(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return LiveResources.AppLayout.layout_float_window;
    }

    /**
     * Runs from the BaseFloatWindow constructor, before this class's constructor body. The three
     * fields must keep having no initializers, or they would be reset to null after being found.
     */
    @Override
    protected final void initView() {
        super.initView();
        ivStatus = findViewById(LiveResources.AppId.iv_status);
        tvStatus = findViewById(LiveResources.AppId.tv_status);
        tvClose = findViewById(LiveResources.AppId.tv_close);
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    public ImageView getIvStatus() {
        return ivStatus;
    }

    public TextView getTvClose() {
        return tvClose;
    }
}

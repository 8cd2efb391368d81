package com.alibaba.android.user.settings.dingtalkx.framework.model;

import android.view.View;

/**
 * One cube of a grid of entries: its title and what a click on it does.
 */
public class CubeModel {
    private String title;
    private View.OnClickListener onClickListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}

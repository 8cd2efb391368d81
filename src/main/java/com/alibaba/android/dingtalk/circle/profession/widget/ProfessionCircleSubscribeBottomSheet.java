package com.alibaba.android.dingtalk.circle.profession.widget;

import android.view.View;

import unnamed.R;

/** Offers a person to subscribe to topics; the page takes him to the topics category. */
public class ProfessionCircleSubscribeBottomSheet extends BaseCircleBottomSheet {
    public View.OnClickListener onSubscribeClickListener;

    @Override
    int getMessage() {
        return R.string.dt_circle_subscribe_sheet_msg;
    }

    @Override
    int getButton() {
        return R.string.dt_circle_subscribe_sheet_go;
    }

    @Override
    void onButtonClick(View v) {
        if (onSubscribeClickListener != null) {
            onSubscribeClickListener.onClick(v);
        }
    }
}

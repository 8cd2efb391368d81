package com.alibaba.android.dingtalk.circle.profession.widget;

import unnamed.R;

/** Tells a person who just subscribed that new posts of his topics will be pushed to him. */
public class ProfessionCircleSubscribePushBottomSheet extends BaseCircleBottomSheet {
    @Override
    int getMessage() {
        return R.string.dt_circle_subscribe_push_msg;
    }

    @Override
    int getButton() {
        return R.string.dt_common_i_know;
    }
}

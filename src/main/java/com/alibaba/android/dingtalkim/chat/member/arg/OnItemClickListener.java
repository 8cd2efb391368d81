package com.alibaba.android.dingtalkim.chat.member.arg;

import android.view.View;

/** Told of a tap or a long press on a row of the group member list (the row's root view). */
public interface OnItemClickListener {
    void onClicked(View view);

    void onLongClicked(View view);
}

package com.alibaba.android.dingtalk.circle.profession.share;

import android.content.Context;

/** A row or page that makes the share helper of its post (its channels and extra actions). */
public interface IProfessionShareHelperCreator {
    ProfessionShareHelper createProfessionShareHelper(Context context);
}

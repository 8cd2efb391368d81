package com.alibaba.android.user.widget.certification;

import android.content.Context;

/**
 * How an org's certification mark looks, certified or not.
 */
public interface CertificationStyle {
    int getTextColor(Context context, boolean certified);

    int getBackgroundResource(boolean certified);
}

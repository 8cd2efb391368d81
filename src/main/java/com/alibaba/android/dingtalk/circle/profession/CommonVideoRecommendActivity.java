/*
 * Works as VideoRecommendActivity, except isRecommendEnabled returns false.
 */
package com.alibaba.android.dingtalk.circle.profession;

public class CommonVideoRecommendActivity extends VideoRecommendActivity {
    @Override
    protected final boolean isRecommendEnabled() {
        return false;
    }
}

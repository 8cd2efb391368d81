package com.alibaba.android.dingtalkim.base.safe;

/** The end of a safety check: go on with the change, or stop. */
public interface PreSafeCheckResult {
    void onContinue();

    void onStop();
}

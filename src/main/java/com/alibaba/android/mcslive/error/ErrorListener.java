/*
 * Callback that receives an error as a CodePair.
 */
package com.alibaba.android.mcslive.error;

import unnamed.CodePair;

public interface ErrorListener {
    void onError(CodePair error);
}

/*
 * Holds an int action type, 0 until set; ACTION_TYPE has no members and source retention, so it is
 * dropped at compilation.
 */
package com.alibaba.android.rimet.realm.strategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class StrategyAction {

    public int actionType = 0;

    /**
     * 处理类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ACTION_TYPE {
    }
}

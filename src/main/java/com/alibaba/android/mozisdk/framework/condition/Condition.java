/*
 * Defines a link of the meeting's condition chain, whose ConditionCallback receives a yes/no
 * verdict or a release for a Condition.
 */
package com.alibaba.android.mozisdk.framework.condition;

/**
 * <b>function:</b>
 * 会议中实现的条件链中的条件
 *
 */
final class Condition {

    interface ConditionCallback {
        void yesOrNo(Condition condition, boolean yes);

        void release(Condition condition);
    }
}

/*
 * Package-private contract that maps an arbitrary object to one stack frame.
 */
package com.alibaba.android.dingtalk.anrcanary.base.aggre;

interface IStackFrameGetter {

    StackTraceElement getFrame(Object value);
}

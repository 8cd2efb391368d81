/*
 * Package-private enum of five named ignore modes, starting with NONE.
 */
package com.alibaba.android.dingtalk.anrcanary.base.aggre;

enum IgnoreType {
    NONE,
    TOP_ELEMENT,
    ELEMENT,
    BOTTOM,
    ELEMENT_METHOD
}

/*
 * Which side of the target the guide popup appears on.
 */
package com.alibaba.android.dingtalkbase.widgets.guide;

public enum GuidePosition {
    UP,
    DOWN
}

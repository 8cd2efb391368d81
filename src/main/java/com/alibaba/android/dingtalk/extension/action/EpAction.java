/*
 * Marker type with no members, which EpMenu extends.
 */
package com.alibaba.android.dingtalk.extension.action;

public interface EpAction {
}

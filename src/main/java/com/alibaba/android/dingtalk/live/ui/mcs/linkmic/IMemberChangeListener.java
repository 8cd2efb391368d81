/*
 * Declares no methods; it serves only as a shared type, which IAnchorStrategy extends.
 */
package com.alibaba.android.dingtalk.live.ui.mcs.linkmic;

public interface IMemberChangeListener {
}

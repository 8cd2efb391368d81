/*
 * Callback contract that hands an implementer an IChooseControl.
 */
package com.alibaba.dingtalk.devicebase.listener;

import com.alibaba.android.dingtalk.userbase.IChooseControl;

public interface OnSmartDeviceChooseListener {

    public void setChooseControl(IChooseControl chooseControl);
}

package com.alibaba.android.dingtalk.guard.ui.activity;

/**
 * The device binding screen as its step fragments see it: it holds the presenter and the
 * device's data; listeners hear how a connection step ended.
 */
public interface IDeviceBindUi {

    DeviceBindContract.IPresenter getPresenter();

    DeviceBindContract.IDataSource getDataSource();

    interface OnBaseResultListener {
    }

    interface OnResultListener extends OnBaseResultListener {
    }
}

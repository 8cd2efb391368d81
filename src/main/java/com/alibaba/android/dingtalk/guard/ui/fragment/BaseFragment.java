package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.support.v4.app.Fragment;

import com.alibaba.android.dingtalk.guard.ui.activity.DeviceBindContract;
import com.alibaba.android.dingtalk.guard.ui.activity.IDeviceBindUi;

/**
 * Base of the door-guard fragments; on the device binding screen they reach its presenter and
 * device data, elsewhere there are none.
 */
public abstract class BaseFragment extends Fragment {

    protected DeviceBindContract.IPresenter getPresenter() {
        return getActivity() instanceof IDeviceBindUi ? ((IDeviceBindUi) getActivity()).getPresenter() : null;
    }

    protected DeviceBindContract.IDataSource getDataSource() {
        return getActivity() instanceof IDeviceBindUi ? ((IDeviceBindUi) getActivity()).getDataSource() : null;
    }
}

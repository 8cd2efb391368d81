/*
 * Defines a running-conference presenter, which is initialized with an optional session and can
 * check phone volume, and the view it drives, which also accepts full-screen toggles.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running

import com.alibaba.android.dingtalkbase.mvp.base.BasePresenter
import com.alibaba.android.dingtalkbase.mvp.core.BaseAppView
import com.alibaba.android.mozisdk.conf.IConfSession

interface TeleConfRunningContractV3 {

    interface Presenter : BasePresenter<View> {
        /**
         * The session may be null, so implementations must handle its absence.
         */
        fun init(confSession: IConfSession?, isActivityManageEndPageDirectly: Boolean)

        fun checkPhoneVolume()
    }

    interface View : BaseAppView,
        IFullScreenConsumer {

        fun getFragmentView(): android.view.View

        fun getActivity(): android.app.Activity

        fun isActive(): Boolean

        fun updateConfExtension(confSession: IConfSession?)

        fun refreshSelfJoinedState(selfJoined: Boolean)

        fun refreshScreenShareFocus()

        fun showEndPage()

        fun toggleSubtitle(isShow: Boolean)
    }
}

/*
 * Declares the presenter and view pair for a focus-member menu: the presenter builds the menu
 * entries for a conference member, delivers the title asynchronously through a callback, and
 * handles a chosen entry, while the view only exposes its hosting activity.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running.preview.contract

import android.support.v4.app.FragmentActivity

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.mozi.v3.conf.running.preview.menu.IFocusMenu

class FocusMenuContract {
    interface Presenter : BasePresenter {
        fun getMenuData(member: ConfMember): List<IFocusMenu>?

        fun getTitle(member: ConfMember, callback: DDCallback<CharSequence>)

        fun handleMenuAction(iFocusMenu: IFocusMenu, member: ConfMember)

    }

    interface View : BaseView<BasePresenter> {
        fun getActivity(): FragmentActivity

    }

}

/*
 * Pairs a member-search view with its presenter. The presenter gets the conference session through
 * init and is then asked to search for words. It drives the view between a loading state and a
 * result list.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running.member.search

import com.alibaba.android.dingtalkbase.mvp.base.BasePresenter
import com.alibaba.android.dingtalkbase.mvp.core.BaseAppView
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession

interface TeleConfMemberSearchContract {

    /**
     * showResult may receive null; the fragment then shows an empty list instead of its empty
     * notice.
     */
    interface View: BaseAppView{
        /**
         * 显示加载界面
         */
        fun showLoading()

        /**
         * 显示搜索结果
         */
        fun showResult(members: List<ConfMember>?)
    }

    /**
     * The fragment calls init with its session when its view is created, before any search can
     * run.
     */
    interface Presenter: BasePresenter<TeleConfMemberSearchContract.View>{

        /**
         * 初始化会议成员搜索工具
         */
        fun init(confSession: IConfSession?)

        /**
         * 搜索参与者
         */
        fun search(word:String?)


    }

}

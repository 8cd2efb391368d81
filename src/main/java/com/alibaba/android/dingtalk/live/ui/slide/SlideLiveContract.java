/*
 * Defines the view and presenter pair for the slide live page. The presenter checks the intent,
 * loads data and answers page questions; the view receives the item list or is told to open a
 * replay page or an H5 page.
 */
package com.alibaba.android.dingtalk.live.ui.slide;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;

import java.util.List;

import unnamed.LiveVideoItem;
import unnamed.SlideLivePresenter;

public final class SlideLiveContract {
    /**
     * The package-private constructor keeps this holder of interfaces from being created outside
     * its package.
     */
    SlideLiveContract() {}

    public interface View extends BaseView<Presenter> {
        Activity getActivity();

        void onGetDataList(List<LiveVideoItem> dataList);

        void nav2LiveReplay(LiveInfoObject liveInfo, LiveType liveType, boolean fromUniformLive);

        /**
         * Replay with a params object that also carries the source string; the other overload
         * passes an empty source.
         */
        void nav2LiveReplay(LiveInfoObject liveInfo, SlideLivePresenter.ReplayParams params);

        void nav2H5Page(String liveUrl, LiveInfoObject liveInfo);
    }

    public interface Presenter extends BasePresenter {
        void getLiveData();

        boolean isSingleClassRoom();

        boolean canActivityFinishWhenStopLive();

        /**
         * The activity calls this before setting any layout and finishes if it returns false.
         */
        boolean intentParamsValid(Intent intent);
    }

}

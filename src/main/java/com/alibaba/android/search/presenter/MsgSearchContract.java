package com.alibaba.android.search.presenter;

import android.widget.ListView;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.search.model.idl.objects.UserRightsVOObject;

public interface MsgSearchContract {

    interface Presenter extends BaseSearchContract.Presenter {}

    /**
     * A view of the messages found: besides the results, whether messages kept only on the server are
     * searched too, and the person's message box rights.
     */
    interface View extends BaseSearchContract.View<BasePresenter> {
        ListView getListView();

        /** The results are narrowed to the given number of senders. */
        void showNarrowView(int userCount);

        void setSupportRemoteMsg(boolean isSupportRemoteMsg);

        void onMessageBoxContentLoaded(UserRightsVOObject userRightsVOObject);
    }
}

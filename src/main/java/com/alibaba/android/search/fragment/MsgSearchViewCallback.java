/*
 * Serves as the message-search view, but it forwards only two things to the enclosing fragment's
 * filter view: whether remote messages are supported, and the result count from each update. The
 * other view callbacks do nothing, and the getters return null and false.
 */
package com.alibaba.android.search.fragment;

import android.widget.ListView;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.idl.objects.UserRightsVOObject;
import com.alibaba.android.search.presenter.MsgSearchContract;
import com.alibaba.android.search.widget.IMsgSearchFilterViewExt;
import com.alibaba.android.search.widget.MsgSearchFilterQiyiView;

import java.util.List;

import unnamed.CollectionUtils3;

final class MsgSearchViewCallback implements MsgSearchContract.View {
    final GlobalSearchFragmentV2$2 outer;

    MsgSearchViewCallback(GlobalSearchFragmentV2$2 outer) {
        this.outer = outer;
    }

    @Override
    public final void setSupportRemoteMsg(boolean isSupportRemoteMsg) {
        // With the extension flag on, only a filter view implementing IMsgSearchFilterViewExt gets
        // the flag. A filter view that doesn't implement it is left unchanged, even if it is a
        // MsgSearchFilterQiyiView.
        if (SearchParams.isFilterViewExtEnabled()) {
            if (this.outer.fragment.filterView instanceof IMsgSearchFilterViewExt) {
                ((IMsgSearchFilterViewExt) this.outer.fragment.filterView).setSupportRemoteMsg(isSupportRemoteMsg);
                return;
            }
            return;
        }
        if (this.outer.fragment.filterView instanceof MsgSearchFilterQiyiView) {
            ((MsgSearchFilterQiyiView) this.outer.fragment.filterView).setSupportRemoteMsg(isSupportRemoteMsg);
        }
    }

    @Override
    public final ListView getListView() {
        return null;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void dismissLoading() {
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void showNarrowView(int userCount) {
    }

    @Override
    public final void showError(String errorCode, String msgInfo) {
    }

    @Override
    public final void setPresenter(BasePresenter presenter) {
    }

    @Override
    public final void onMessageBoxContentLoaded(UserRightsVOObject userRightsVOObject) {
    }

    @Override
    public final void update(List<BaseModel> list) {
        // An update that arrives before the filter view exists is dropped.
        if (this.outer.fragment.filterView != null) {
            // The count is the size of the list in this update alone, so each update replaces the
            // count shown by the one before.
            this.outer.fragment.filterView.setResultCount(CollectionUtils3.size(list));
        }
    }
}

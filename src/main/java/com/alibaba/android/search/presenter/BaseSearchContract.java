package com.alibaba.android.search.presenter;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.SearchQueryLogModel;

import java.util.List;

/**
 * A search section's presenter, which finds the results of a keyword, and its view, which shows them.
 */
public interface BaseSearchContract {

    interface View<T extends BasePresenter> extends BaseView<T> {
        void update(List<BaseModel> list);
    }

    interface Presenter extends BasePresenter {
        List<BaseModel> getDataList();

        boolean isLoading();

        SearchQueryLogModel getQueryLog();

        String getKeyWord();
    }
}

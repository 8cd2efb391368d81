package com.alibaba.android.search.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.search.consts.SubPager;
import com.alibaba.android.search.fragment.IVisibleFragment;
import com.alibaba.android.search.listener.FragmentListener;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.presenter.BaseSearchContract;
import com.alibaba.android.search.presenter.TabContract;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;

/**
 * A part of the search page. By itself it is one section of results: the rows of its results,
 * each showing its title; it tells its listener whether it shows anything.
 */
public class SearchBaseFragment extends Fragment implements IVisibleFragment {
    public Bundle fragmentArgs;
    public View rootView;
    public Object parentCallback;
    public Object parentConfig;
    public BaseSearchContract.Presenter presenter;
    protected TabContract.Presenter tabPresenter;
    protected FragmentListener fragmentListener;
    private final List<BaseModel> data = new ArrayList<BaseModel>();

    public int getLayoutId() {
        return R.layout.search_section;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentArgs = getArguments() == null ? new Bundle() : getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        refreshChildren();
        return rootView;
    }

    public void setFragmentListener(FragmentListener listener) {
        fragmentListener = listener;
    }

    public void setParentCallback(Object parentCallback) {
        this.parentCallback = parentCallback;
    }

    public void setTabPresenter(TabContract.Presenter tabPresenter) {
        this.tabPresenter = tabPresenter;
    }

    public void setPresenter(BaseSearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setData(List<BaseModel> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        refreshChildren();
    }

    /** Shows the rows of the results, once the section's view is made. */
    public void refreshChildren() {
        ViewGroup items = rootView == null ? null : (ViewGroup) rootView.findViewById(R.id.ll_section_items);
        if (items == null) {
            return;
        }
        items.removeAllViews();
        for (BaseModel model : data) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.search_section_item, items, false);
            row.setText(model.getTitle());
            items.addView(row);
        }
    }

    @Override
    public boolean getVisibility() {
        return !data.isEmpty();
    }

    public boolean isActive() {
        return ActivityUtils2.isFragmentAlive(this);
    }
}

package com.alibaba.android.search.fragment;

import com.alibaba.android.search.widget.SearchBaseFragment;

public class RecommendSearchFragment extends SearchBaseFragment {
}

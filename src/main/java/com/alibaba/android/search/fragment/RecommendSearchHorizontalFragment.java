package com.alibaba.android.search.fragment;

public class RecommendSearchHorizontalFragment extends RecommendSearchFragment {
}

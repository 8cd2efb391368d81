package com.alibaba.android.search.fragment;

import com.alibaba.android.search.widget.SearchBaseFragment;

public class GroupSearchFragment extends SearchBaseFragment {
    /** Whether more groups are found on the search-more page rather than in place. */
    public boolean useNewSearchMore;
}

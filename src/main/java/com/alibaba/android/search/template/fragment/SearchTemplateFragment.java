package com.alibaba.android.search.template.fragment;

import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.widget.SearchBaseFragment;

/**
 * A section of template results of one kind.
 */
public class SearchTemplateFragment extends SearchBaseFragment {
    public SearchGroupType groupType;

    public void setGroupType(SearchGroupType groupType) {
        this.groupType = groupType;
    }
}

package com.alibaba.android.search.template.fragment;

import android.support.v4.app.Fragment;

import com.alibaba.android.search.fragment.IVisibleFragment;
import com.alibaba.android.search.template.contract.SearchTemplateSectionContract;

import java.util.ArrayList;
import java.util.List;

import unnamed.TemplateSection;

/**
 * The template sections its presenter found (recommend plus, guide, category) in the tab they
 * are logged under.
 */
public class SearchTemplateSectionFragment extends Fragment implements IVisibleFragment {
    public SearchTemplateSectionContract.Presenter presenter;
    public int tabIndex;
    private final List<TemplateSection> sections = new ArrayList<TemplateSection>();

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setSections(List<TemplateSection> list) {
        sections.clear();
        if (list != null) {
            sections.addAll(list);
        }
    }

    public List<TemplateSection> getSections() {
        return sections;
    }

    @Override
    public boolean getVisibility() {
        return !sections.isEmpty();
    }
}

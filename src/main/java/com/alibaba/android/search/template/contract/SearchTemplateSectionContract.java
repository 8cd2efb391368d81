package com.alibaba.android.search.template.contract;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;

import java.util.List;

import unnamed.TemplateSection;

public interface SearchTemplateSectionContract {

    interface Presenter extends BasePresenter {
        List<TemplateSection> getSectionDataList();
    }
}

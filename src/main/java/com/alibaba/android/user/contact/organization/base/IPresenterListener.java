package com.alibaba.android.user.contact.organization.base;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;

/** What an org list's presenter tells its page. */
public interface IPresenterListener {
    void updateContent(OrgNodeItemWrapperObject page, boolean canManage);

    void showError();

    void showContent();

    void showEmptyView();

    void showProgress();

    void onSuccess(boolean canScroll, int totalNumber);

    void canScroll(boolean canScroll);
}

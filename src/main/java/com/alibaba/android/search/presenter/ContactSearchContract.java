package com.alibaba.android.search.presenter;

public interface ContactSearchContract {

    interface Presenter extends BaseSearchContract.Presenter {
        /** The notice the server sent with the results; null for none. */
        Object getSearchTipsObject();

        /** The orgs searched, as the tips under the results name them. */
        String getSearchOrgContactsShowText();
    }
}

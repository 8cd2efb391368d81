package com.alibaba.android.search.assure;

import com.alibaba.android.dingtalkbase.utils.ISupplyListener;

/**
 * The assure search (a contact's details looked into): what it has found for a keyword so far.
 */
public interface IAssureSearchPresenter {
    void getSnapshot(String keyword, ISupplyListener listener);
}

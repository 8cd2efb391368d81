package com.alibaba.android.search.fragment;

import android.content.Context;

import com.alibaba.android.search.widget.SearchBaseFragment;

/**
 * The section of a contact's details found by the assure search: it needs the assure search
 * service, which this build's server does not offer.
 */
public class ContactDetailSearchFragment extends SearchBaseFragment {

    public static boolean isAssureSearchSupported(Context context) {
        return false;
    }
}

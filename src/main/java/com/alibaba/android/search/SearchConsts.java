package com.alibaba.android.search;

import android.content.Context;

/**
 * Constants of the search page.
 */
public class SearchConsts {

    /** How many results a section of the "all" page shows. */
    public static int getDisplayCount(Context context) {
        return SearchParams.getSectionCountLimit();
    }
}

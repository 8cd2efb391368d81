// Stands in for the face SDK's (the maker's) view of its host: opening a page and the person's id.
package com.mybank.android.api;

import android.content.Context;

public interface IDependents {
    void openUrl(Context context, String url);

    String getUserID();
}

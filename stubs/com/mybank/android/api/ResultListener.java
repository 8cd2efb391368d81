// Stands in for the face SDK's (the maker's) result listener.
package com.mybank.android.api;

import org.json.JSONObject;

public interface ResultListener {
    void onResult(boolean success, JSONObject result);
}

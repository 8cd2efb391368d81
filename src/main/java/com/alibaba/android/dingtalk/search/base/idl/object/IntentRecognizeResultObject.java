package com.alibaba.android.dingtalk.search.base.idl.object;

import java.io.Serializable;

/**
 * What the search service recognized in a message's text: whether it found an intent, and the
 * name and link of what it points to.
 */
public class IntentRecognizeResultObject implements Serializable {
    public boolean isSuccess;
    public String name;
    public String url;
}

package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalk.userbase.model.PersonStatusLinkObject;

/**
 * Told when a link in a shown person status is tapped.
 */
public interface PersonStatusUrlClickListener {
    void onUrlClick(PersonStatusLinkObject linkObject);
}

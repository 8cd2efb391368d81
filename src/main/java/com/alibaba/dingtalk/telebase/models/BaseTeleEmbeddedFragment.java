/*
 * Base for embedded tele fragments; refreshFragment does nothing unless a subclass overrides it.
 */
package com.alibaba.dingtalk.telebase.models;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

public abstract class BaseTeleEmbeddedFragment extends DingtalkBaseFragment {

    public void refreshFragment() {
    }

}

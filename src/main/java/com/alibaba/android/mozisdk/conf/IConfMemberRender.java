package com.alibaba.android.mozisdk.conf;

/** A render that shows one stream of a member, subscribed with the given option. */
public interface IConfMemberRender extends IConfRender {
    void setStream(ConfStream stream, SubscribeOption option);

    /** An active render shows its stream; an inactive one stops. */
    void setActive(boolean active);
}

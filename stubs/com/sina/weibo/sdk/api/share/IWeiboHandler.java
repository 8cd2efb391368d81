// Stand-in for the Weibo share SDK's handler (the microblog app's SDK, which can't be had): what
// takes the Weibo app's answer.
package com.sina.weibo.sdk.api.share;

import unnamed.WeiboResponse;

public interface IWeiboHandler {
    interface Response {
        void onResponse(WeiboResponse response);
    }
}

/*
 * A parameter bundle for MdUrlDispatcher.dispatch. The Builder creates the instance up front, and
 * each setter writes straight into it and returns the builder for chaining. The result is read
 * from the public params field, so later builder calls still change an object already handed out.
 */
package com.alibaba.android.dingtalkim.mdrender.scheme;

import android.content.Context;

import com.alibaba.wukong.im.Conversation;

/**
 * 用于跳转的参数
 */
public final class MdParams {
    public final Context context;
    public MdUrlDispatcher.DispatchResultListener dispatchResultListener;
    public MdUrlDispatcher.UrlDispatcherPolicy urlDispatcherPolicy;
    public Conversation conversation;
    public long targetId;
    public int mode;
    /**
     * This field is package-private, so code outside the package can set it only through
     * Builder.url, and dispatch trims it before use.
     */
    String url;

    /**
     * Private, so instances come only from Builder.
     */
    private MdParams(Context context) {
        this.context = context;
    }

    public static class Builder {
        public final MdParams params;

        public Builder(Context context) {
             params = new MdParams(context);
        }

        public final Builder conversation(Conversation conversation) {
            params.conversation = conversation;
            return this;
        }

        public final Builder targetId(long targetId) {
            params.targetId = targetId;
            return this;
        }

        public final Builder url(String url) {
            params.url = url;
            return this;
        }

        public final Builder dispatchResultListener(MdUrlDispatcher.DispatchResultListener dispatchResultListener) {
            params.dispatchResultListener = dispatchResultListener;
           return this;
        }
    }
}

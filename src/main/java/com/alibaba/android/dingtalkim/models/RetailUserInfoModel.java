package com.alibaba.android.dingtalkim.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.QuickReplyItem;

/**
 * The signed-in person's side of a retail chat (a conversation of tag 16, a shop's): the quick replies they keep.
 * Each update tells the callbacks registered (the retail chats open), which read it again. The shop's server that
 * fills it is in no file, so it holds what it is given.
 */
public class RetailUserInfoModel {
    public interface OnUserInfoUpdateCallback {
        void onUpdate();
    }

    private static final RetailUserInfoModel INSTANCE = new RetailUserInfoModel();

    private final List<OnUserInfoUpdateCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile List<QuickReplyItem> quickReplies = Collections.emptyList();

    public static RetailUserInfoModel getInstance() {
        return INSTANCE;
    }

    /** The person's quick replies, in their order. */
    public List<QuickReplyItem> getQuickReplies() {
        return quickReplies;
    }

    /** The person's quick replies changed: they are kept and each callback told. */
    public void setQuickReplies(List<QuickReplyItem> replies) {
        quickReplies = Collections.unmodifiableList(new ArrayList<>(replies));
        for (OnUserInfoUpdateCallback callback : callbacks) {
            callback.onUpdate();
        }
    }

    public void addCallback(OnUserInfoUpdateCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(OnUserInfoUpdateCallback callback) {
        callbacks.remove(callback);
    }
}

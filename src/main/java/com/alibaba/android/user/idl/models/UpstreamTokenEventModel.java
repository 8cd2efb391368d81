package com.alibaba.android.user.idl.models;

import com.selrovel.idl.Marshal;

/**
 * The server's word that the upstream sms of a sign-in has arrived; its arrival is all that is
 * read.
 */
public class UpstreamTokenEventModel implements Marshal {
    @Override
    public void decode(int id, Object o) {
    }
}

/*
 * Per-session extension holding the peer of a one-to-one call and one callback for remote member
 * updates.
 */
package com.alibaba.android.moziapp.extra;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.SessionExtension;

public class OneToOneManager extends SessionExtension {

    public static OneToOneManager getInstance(IConfSession session) {
        return getOrCreate(session, OneToOneManager.class);
    }

    public ConfMember peerMember;

    /**
     * Only one listener is held, so assigning replaces the previous one; notifyRemoteUpdate does
     * nothing while it is null.
     */
    public RemoteMemberUpdateListener remoteUpdateListener;

    public final void notifyRemoteUpdate() {
        if (remoteUpdateListener != null) {
            remoteUpdateListener.onRemoteMemberUpdate();
        }
    }

    public interface RemoteMemberUpdateListener {
        void onRemoteMemberUpdate();
    }
}

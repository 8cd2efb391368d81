package com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager;

import unnamed.CollaborativeInfo2;

/**
 * The document sharing of a conference: who shares which document (its node in the member list),
 * the state self is in, and which mode (speaker or collaborative page) the meeting screen shows.
 */
public interface ICollaborativeManager {
    /** Self's part in the sharing. */
    enum State {
        IDLE, SHARING, FOLLOWING, BROWSING
    }

    /** Told when the shared document's node changes; null for no document shared. */
    interface CollaborativeChangedListener {
        void onColChanged(CollaborativeInfo2 lastNode, CollaborativeInfo2 currentNode);
    }

    /** Told when the meeting screen switches mode. */
    interface ModeChangeListener {
        void onModeChange(int mode);
    }

    interface OnStateChangedListener {
        void onStateChanged(State oldState, State newState);
    }

    /** A page that shows the document in full and can leave it. */
    interface ICollaborativeFullView {
        boolean exitFull();
    }
}

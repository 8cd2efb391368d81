package com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager;

import android.app.Activity;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.ICollaborativeModeController;
import com.alibaba.fastjson.JSONObject;

import unnamed.CollaborativeInfo;
import unnamed.CollaborativeInfo2;

/**
 * The document sharing of a conference: who shares which document (its node in the member list),
 * the state self is in, and which mode (speaker or collaborative page) the meeting screen shows.
 */
public interface ICollaborativeManager {
    /** Starts following the conference's sharing. */
    void init();

    /** Whether the sharer makes everyone follow the document (self not sharing). */
    boolean isForceFollow();

    void closeNotificationBanner();

    /** The text of the banner the sharing shows; null for none. */
    String getNotificationBanner();

    /** Whether documents are shared through the new communication (the chosen dentry as is). */
    boolean isNewCommunication();

    boolean isSharing();

    boolean isSelfSharing();

    boolean isScreenSharing();

    /** Shares the dentry chosen in the document picker; false where it can't be shared. */
    boolean handleChooseDentry(JSONObject dentry, String docExt);

    String getCurSharerNickName();

    String getConfId();

    /** The org of the signed-in person, reported with the sharing's events. */
    String getUserOrgId();

    /** Shares the document the picker's lightning share started. */
    void share(CollaborativeInfo info);

    /** Opens the document picker; the document chosen is shared (handleChooseDentry). */
    void share(Activity activity);

    boolean isFollowing();

    boolean isBrowsing();

    /** Ends self's sharing. */
    void stopShare();

    /** Ends the sharing; force ends another's too. */
    void stopShare(boolean force);

    /** The node of the shared document; null while none is shared. */
    CollaborativeInfo2 getCurShareNode();

    /** The document the shared node shows now. */
    CollaborativeInfo getCurShareInfo();

    ConfMember getCurSharer();

    boolean isShowCollaborativeFull();

    boolean exitCollaborativeFull();

    void setCollaborativeModeController(ICollaborativeModeController controller);

    /** Shows the page of mode (2 the document in full); false while no screen shows them. */
    boolean switchCollaborativeModeTo(int mode);

    /** Self takes over presenting the shared document. */
    void becomeSharer();

    /** Whether the sharer has made everyone follow (self sharing). */
    boolean isSharerForceFollow();

    /** The sharer turns making everyone follow on or off. */
    void toggleForceFollowStatus();

    /** Goes back to the document shown before. */
    void goBackward();

    boolean canGoBack();

    void refreshPage();

    String getSelfUid();

    /** When the last force-follow toast was shown; 0 when the last change showed none. */
    long getShowForceFollowToastTime();

    /** Self follows the sharer again. */
    void startFollowing();

    void addColChangedListener(CollaborativeChangedListener listener);

    void removeColChangedListener(CollaborativeChangedListener listener);

    void addStateChangedListener(OnStateChangedListener listener);

    void removeStateChangedListener(OnStateChangedListener listener);

    void setCollaborativeFullView(ICollaborativeFullView view);

    void setHistoryChangeListener(HistoryChangeListener listener);

    void addModeChangeListener(ModeChangeListener listener);

    void removeModeChangeListener(ModeChangeListener listener);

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

    /** Told when the documents one can go back to change, and when self starts browsing one. */
    interface HistoryChangeListener {
        void onHistoryChange();

        void onNewCollaborativeInfo(State state);
    }

    interface OnStateChangedListener {
        void onStateChanged(State oldState, State newState);
    }

    /** A page that shows the document in full and can leave it. */
    interface ICollaborativeFullView {
        boolean exitFull();

        /** Loads the shared page anew. */
        void refreshPage();

        /** The document picker opens over the page. */
        void onOpenDocSelector();

        /** Self starts browsing the document on its own. */
        void onStartBrowsing();

        void handleNotificationBanner(String message);

        /** Shows url, with the can't-follow banner when showBanner, fromFollow when the sharer led there. */
        void loadUrl(String url, boolean showBanner, boolean fromFollow);
    }
}

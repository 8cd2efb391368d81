/*
 * Static helpers for link-mic members: they build a render view tied to a session and a member,
 * and they pick uids out of a session or client, returning an empty string instead of null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.render.LiveMemberRenderView;

public final class LiveMemberUtils {
    private LiveMemberUtils() {
    }

    public static LiveMemberRenderView createMemberRenderView(Context context, ILiveSession iLiveSession, LiveMember liveMember) {
        // If any argument is missing, the method logs and returns null instead of a view.
        if (liveMember == null || context == null || iLiveSession == null) {
            LogHelper.logLive("[mcs] member = null || context = null || liveSession = null");
            return null;
        }
        // The session and member are set on the view before initRenderManager is called.
        LiveMemberRenderView liveMemberRenderView = new LiveMemberRenderView(context);
        liveMemberRenderView.setSession(iLiveSession);
        liveMemberRenderView.setLiveMember(liveMember);
        liveMemberRenderView.initRenderManager();
        return liveMemberRenderView;
    }

    public static String getRemoteMemberUid(ILiveSession iLiveSession) {
        // Returns the first member whose uid, compared as a string, differs from the current
        // account's uid. With members [self, A, B] it returns A's uid; with only self or null
        // entries it returns "".
        if (iLiveSession == null || CollectionUtils5.isEmpty(iLiveSession.getMembers())) {
            return "";
        }
        for (LiveMember liveMember : iLiveSession.getMembers()) {
            if (liveMember != null && !TextUtils.equals(liveMember.getUid(), String.valueOf(AccountUtils.getCurrentUid()))) {
                return liveMember.getUid();
            }
        }
        return "";
    }

    public static String getSelfUid(ILinkMicClientInterface iLinkMicClientInterface) {
        if (iLinkMicClientInterface == null || iLinkMicClientInterface.getSelf() == null) {
            return "";
        }
        String uid = iLinkMicClientInterface.getSelf().getUid();
        // A client without a self member, or a self member with a null uid, both give "".
        return uid == null ? "" : uid;
    }
}

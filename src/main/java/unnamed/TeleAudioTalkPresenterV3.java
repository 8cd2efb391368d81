package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.object.McsUserInfo;
import com.alibaba.android.teleconf.mozi.presenter.TeleAudioTalkCallingContract;
import com.alibaba.dingtalk.telebase.TelConfInterface;

/**
 * The calling page's presenter of a one-to-one voice call: follows the engine's current session
 * while the other person is rung, and hands the page on once the call runs or ends.
 */
public class TeleAudioTalkPresenterV3 extends BasePresenter2<TeleAudioTalkCallingContract.View>
        implements TeleAudioTalkCallingContract.Presenter, IConfSession.ConfStateListener {
    private IConfSession session;

    @Override
    public void init() {
        session = ConfEngine.getInstance().getCurrentSession();
        if (session == null || getView() == null) {
            return;
        }
        session.addConfStateListener(this);
        loadTalker(session.getRemoteMember());
        showState(session.getState());
    }

    private void loadTalker(ConfMember remote) {
        long uid = remote == null ? 0 : parseUid(remote.getUid());
        if (uid <= 0) {
            return;
        }
        ContactInterface.getInstance().fetchUserProfile(uid, new ApiEventListener<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject profile) {
                if (profile != null && getView() != null) {
                    getView().updateTalkerInfo(new McsUserInfo(profile.uid, profile.nick, profile.avatarMediaId));
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }

    @Override
    public void onStateChange(IConfSession.ConfState from, IConfSession.ConfState to) {
        showState(to);
    }

    private void showState(IConfSession.ConfState state) {
        TeleAudioTalkCallingContract.View view = getView();
        if (view == null) {
            return;
        }
        if (state == IConfSession.ConfState.Running) {
            view.updateDotsProgressBarStatus(false);
            view.showRunningFragment();
        } else if (state == IConfSession.ConfState.Ended) {
            session.removeConfStateListener(this);
            view.updateDotsProgressBarStatus(false);
            view.showEndPage(ConfEndMessageFormatter.format(session));
        } else {
            view.updateCallStatus(ResourceUtils4.getString(R.string.dt_conf_audio_talk_waiting));
            view.updateDotsProgressBarStatus(true);
        }
        view.updateControlView();
    }

    @Override
    public void detachView() {
        if (session != null) {
            session.removeConfStateListener(this);
        }
        super.detachView();
    }

    /** A voice call the person may turn into a call over the org's business line. */
    @Override
    public boolean isBizCallValid() {
        return ConfTypeUtils.isAudioTalk(session) && ConfFeatureSwitches.isVoipToBizCallEnabled();
    }

    /** While ringing, only the caller may switch to the business line. */
    @Override
    public boolean isBizCallValidInCalling() {
        return isBizCallValid() && ConfTypeUtils.isCallCreator(session);
    }

    @Override
    public IConfSession getConfSession() {
        return session;
    }

    @Override
    public void createBizCall() {
        long uid = talkerUid();
        if (uid > 0) {
            TelConfInterface.getInstance().callBizNumber(AppContextHolder3.getInstance().getContext(), uid, null);
        }
    }

    @Override
    public void createNormalCall() {
        long uid = talkerUid();
        if (uid > 0) {
            UserIdentityObject user = new UserIdentityObject();
            user.uid = uid;
            user.source = 1;
            TelConfInterface.getInstance().startCallToUser(AppContextHolder3.getInstance().getContext(), user);
        }
    }

    private long talkerUid() {
        ConfMember remote = session == null ? null : session.getRemoteMember();
        return remote == null ? 0 : parseUid(remote.getUid());
    }

    private static long parseUid(String uid) {
        try {
            return Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

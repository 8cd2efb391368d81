/*
 * Connects a link-mic client to a live view. After setClient, start pushes the current member list
 * and subscribes to member, sort and layout events; stop unsubscribes. Each member add, remove,
 * state change or sort re-reads the filtered list from the client and hands the whole list to the
 * view. Layout events go straight through to the view. setClient must come before start, because
 * start does nothing without a client.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.presenter.ILiveViewPresenter;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.view.ILiveView;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.data.LiveInfo;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.List;

public final class LinkMicMemberPresenter implements ILiveViewPresenter, ILiveSession.MemberListener, ILiveSession.MemberSortListener, LiveInfo.LayoutChangeListener {
    private ILinkMicClientInterface linkMicClient;
    private final ILiveView view;

    public LinkMicMemberPresenter(ILiveView iLiveView) {
        this.view = iLiveView;
    }

    @Override
    public final void start() {
        // The list is pushed before the listeners are registered, so the view gets its initial
        // state; any later event triggers a full refresh.
        if (this.linkMicClient != null) {
            notifyMemberListChanged();
            this.linkMicClient.addMemberListener(this);
            this.linkMicClient.addLayoutChangeListener(this);
            this.linkMicClient.addMemberSortListener(this);
        }
    }

    @Override
    public final void stop() {
        ILinkMicClientInterface iLinkMicClientInterface = this.linkMicClient;
        if (iLinkMicClientInterface != null) {
            iLinkMicClientInterface.removeMemberListener(this);
            this.linkMicClient.removeLayoutChangeListener(this);
            this.linkMicClient.removeMemberSortListener(this);
        }
    }

    @Override
    public final void setClient(ILinkMicClientInterface iLinkMicClientInterface) {
        // stop only unregisters from the current client, so a client replaced here keeps this
        // presenter as a listener unless stop ran first.
        this.linkMicClient = iLinkMicClientInterface;
    }

    @Override
    public final void onMemberAdd(LiveMember liveMember) {
        notifyMemberListChanged();
    }

    @Override
    public final void onMemberRemove(LiveMember liveMember) {
        notifyMemberListChanged();
    }

    @Override
    public final void onMemberStateChange(LiveMember.StateChangeEvent stateChange) {
        notifyMemberListChanged();
    }

    @Override
    public final void onMemberSorted() {
        notifyMemberListChanged();
    }

    @Override
    public final List<LiveMember> getLiveMembers() {
        ILinkMicClientInterface iLinkMicClientInterface = this.linkMicClient;
        if (iLinkMicClientInterface == null) {
            // notifyMemberListChanged checks the client first, so this null is not passed to the
            // view from there.
            return null;
        }
        // Only the local member and members who are actively attending
        return iLinkMicClientInterface.getMembers(new Filter() {
            @Override
            public final boolean filter(Object obj) {
                LiveMember liveMember = (LiveMember) obj;
                // For example, a remote member in any state other than Active is dropped, the
                // local member stays whatever its state, and null entries are removed.
                return liveMember != null && (liveMember.isSelf() || liveMember.getAttendState() == LiveMember.AttendState.Active);
            }
        });
    }

    private void notifyMemberListChanged() {
        if (this.linkMicClient != null) {
            this.view.onMemberListChange(getLiveMembers());
        }
    }

    @Override
    public final void onMainScreen(LiveMember liveMember) {
        this.view.onMainScreen(liveMember);
    }

    @Override
    public final void onGrid() {
        this.view.onGrid();
    }
}

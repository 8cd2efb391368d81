/*
 * Provides a minimal RtcSession in which clients and RPC services are built from the current
 * account's uid. The uid is looked up from BeanContext on each creation call, and participant join
 * and leave are ignored.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.bean.AccountService;
import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;
import com.alibaba.android.mozisdk.mozi.client.RtcParticipant;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.mozi.session.sdk.RtcSession;

public final class DefaultRtcSessionFactory implements RtcSession {

    @Override
    public RtcClient createClient(final Context context, final IConfSession session) {
        final AccountService account = BeanContext.getBean(AccountService.class);
        // The trace manager becomes the global client monitor delegate before the client is built,
        // as ConfRtcSession also does.
        ClientMonitor.delegate = TraceManager.getInstance();
        return new ClientImpl(context, account.getUid());
    }

    @Override
    public IConfRpcService createService(final IConfSession session) {
        final AccountService account = BeanContext.getBean(AccountService.class);
        // The RPC service is a stub bound to the same account uid as the client.
        return new StubConfRpcService(account.getUid());
    }

    @Override
    public void onParticipantJoin(final IConfSession session, final RtcParticipant participant) {

    }

    @Override
    public void onParticipantLeave(final IConfSession session, final RtcParticipant participant) {

    }
}

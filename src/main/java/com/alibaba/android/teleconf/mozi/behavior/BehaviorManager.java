package com.alibaba.android.teleconf.mozi.behavior;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConfBehavior;

/**
 * Gives each new conference session the behaviours its contributors make for it; they follow the
 * session's states and are detached when it ends.
 */
public final class BehaviorManager implements ConfEngine.ConfListener {
    public interface BehaviorContributor {
        List<ConfBehavior> createBehaviors(IConfSession confSession);
    }

    private static final BehaviorManager INSTANCE = new BehaviorManager();
    private final List<BehaviorContributor> contributors = new CopyOnWriteArrayList<>();

    public static BehaviorManager getInstance() {
        return INSTANCE;
    }

    public void addBehaviorContributor(BehaviorContributor contributor) {
        if (contributors.isEmpty()) {
            ConfEngine.getInstance().addConfListener(this);
        }
        contributors.add(contributor);
    }

    @Override
    public void onNewConf(IConfSession session) {
        final List<ConfBehavior> behaviors = new CopyOnWriteArrayList<>();
        for (BehaviorContributor contributor : contributors) {
            List<ConfBehavior> made = contributor.createBehaviors(session);
            if (made != null) {
                behaviors.addAll(made);
            }
        }
        if (behaviors.isEmpty()) {
            return;
        }
        for (ConfBehavior behavior : behaviors) {
            behavior.attach(session);
        }
        session.addConfStateListener(new IConfSession.ConfStateListener() {
            @Override
            public void onStateChange(IConfSession.ConfState from, IConfSession.ConfState to) {
                for (ConfBehavior behavior : behaviors) {
                    behavior.onStateChange(from, to);
                    if (to == IConfSession.ConfState.Running && from != IConfSession.ConfState.Running) {
                        behavior.onReady();
                    }
                    if (to == IConfSession.ConfState.Ended) {
                        behavior.detach();
                    }
                }
            }
        });
    }
}

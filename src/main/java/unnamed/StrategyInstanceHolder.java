package unnamed;

import anet.channel.strategy.IStrategyInstance;
import anet.channel.strategy.StrategyCenter;

/** The network SDK's strategy center, which knows the connection strategies (IPs) of each host. */
public final class StrategyInstanceHolder {

    private StrategyInstanceHolder() {
    }

    public static IStrategyInstance get() {
        return StrategyCenter.getInstance();
    }
}

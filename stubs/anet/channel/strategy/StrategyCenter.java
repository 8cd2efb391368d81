// Stands in for the network SDK's strategy center (the maker's): it learns connection strategies
// from the SDK's dispatch server, which is not here, so it holds none and every host is reached
// by its name.
package anet.channel.strategy;

import java.util.ArrayList;
import java.util.List;

public final class StrategyCenter implements IStrategyInstance {
    private static final StrategyCenter INSTANCE = new StrategyCenter();

    private StrategyCenter() {
    }

    public static IStrategyInstance getInstance() {
        return INSTANCE;
    }

    @Override
    public List<IConnStrategy> getConnStrategyListByHost(String host) {
        return new ArrayList<IConnStrategy>();
    }
}

/*
 * Looks up the IP of the first connection strategy that the shared strategy instance holds for a
 * host. It also wraps a single strategy to expose its IP and text form.
 */
package unnamed;

import anet.channel.strategy.IConnStrategy;

import java.util.List;

public final class ConnStrategyUtils {

    /**
     * 取第一个网络策略中的IP
     */
    public static String getFirstIp(String url) {
        List<IConnStrategy> strategyList = StrategyInstanceHolder.get().getConnStrategyListByHost(url);
        // 当没有可用的策略时，直接返回 null
        if (strategyList.isEmpty()) return null;
        // Only the first strategy is used, so the list order decides which IP is returned.
        IConnStrategy s = strategyList.get(0);

        return s.getIp();
    }


    public static final class ConnStrategyHolder {
        public final IConnStrategy strategy;

        public ConnStrategyHolder(IConnStrategy s) {
            strategy = s;
        }
        public final String getIp2() {
            return strategy.getIp();
        }

        @Override
        public final String toString() {
            return strategy.toString();
        }
    }

}

// Stands in for the network SDK's strategy center interface (the maker's): the connection
// strategies it holds for a host.
package anet.channel.strategy;

import java.util.List;

public interface IStrategyInstance {
    List<IConnStrategy> getConnStrategyListByHost(String host);
}

// Stands in for the network SDK's connection strategy (the maker's, which can't be had): one way to
// reach a host, by its IP.
package anet.channel.strategy;

public interface IConnStrategy {
    String getIp();
}

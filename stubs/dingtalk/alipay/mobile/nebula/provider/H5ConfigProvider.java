// Stands in for the mini-app web container's (nebula) config provider: the container's config values by
// key, and whether a page's url is of a domain that may make RPC calls.
package dingtalk.alipay.mobile.nebula.provider;

public interface H5ConfigProvider {
    String getConfig(String key);

    boolean isRpcDomains(String url);
}

// Stands in for the mini-app container's UC kernel provider (the maker's): where the kernel's core
// library is; no kernel is loaded here, so by default there is none.
package com.alipay.mobile.nebulauc.provider;

public class H5UCProviderImpl {
    public String getWebViewCoreSoPath() {
        return null;
    }
}

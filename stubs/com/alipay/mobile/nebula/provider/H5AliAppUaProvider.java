// Stands in for the maker's H5 container (nebula) provider interface through which the app names
// itself in the web views' user agent: its product name and token.
package com.alipay.mobile.nebula.provider;

public interface H5AliAppUaProvider {
    String getProductToken();

    String getProductName();
}

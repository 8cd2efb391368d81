// Stand-in for com.alipay.mobile.nebulauc.provider.H5UCProviderImpl (the maker's library, not available): only the members the program calls.
package com.alipay.mobile.nebulauc.provider;

public class H5UCProviderImpl {
}

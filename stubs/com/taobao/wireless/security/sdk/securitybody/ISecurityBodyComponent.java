// Stand-in for the maker security guard SDK (old API): one of its plug-in components.
package com.taobao.wireless.security.sdk.securitybody;

public interface ISecurityBodyComponent {
}

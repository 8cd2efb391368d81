// Stands in for the mini-app container's (nebula) login provider: the id the person signed in with.
package com.alipay.mobile.nebula.provider;

public interface H5LoginProvider {
    String getLoginId();
}

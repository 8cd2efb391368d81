// Stands in for the mini-app web container's page as its inside (embedded) providers name it; no page is made here.
package com.alipay.mobile.h5container.api;

public interface H5Page {
}

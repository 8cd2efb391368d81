// Stands in for the mini-app container's web view on the UC kernel (the maker's, which can't be
// had); no kernel runs here, so the container hands none out.
package com.alipay.mobile.nebulauc.impl;

public class UCWebView {
}

// Stand-in for the location SDK's hook (the maker's, can't be had) through which the app answers a
// location request itself.
package com.alipay.mobile.common.lbs;

public interface LBSLocationCustomInterface {
    LBSLocation getLBSLocation(LBSLocationRequest request);
}

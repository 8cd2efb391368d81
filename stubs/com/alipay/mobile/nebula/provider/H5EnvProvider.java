// Stands in for the mini-app container's (nebula) environment provider (the maker's, which can't be had):
// how the container asks the program about itself (product, version, language, gateway, device, who is
// signed in) and hands it the scheme links a page opens.
package com.alipay.mobile.nebula.provider;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.ariver.kernel.api.node.Node;

public interface H5EnvProvider {

    /** Told whether an outer scheme link may be opened (no caller asks here). */
    interface H5schemeVerifyCallback {
    }

    String getProductVersion();

    String getProductName();

    String getRpcUrl();

    String getLanguage();

    boolean isConcaveScreen();

    String getLoginId();

    String getmDid();

    boolean goToSchemeService(String url);

    boolean goToSchemeService(String url, String sourceAppId, String sourceAppVersion);

    boolean goToSchemeService(String url, Bundle startParamBundle);

    boolean goToSchemeService(Node curNode, String url);

    boolean goToSchemeService(Node curNode, String url, String sourceAppId, String sourceAppVersion);

    boolean goToSchemeService(Node curNode, String url, Bundle startParamBundle);

    String getSnapshotJsapiSavePath();

    boolean isOuterSchemeNeedVerify(String url);

    void verifyOuterScheme(Uri uri, H5schemeVerifyCallback callback, int timeOut);

    boolean updateStagesForTool();
}

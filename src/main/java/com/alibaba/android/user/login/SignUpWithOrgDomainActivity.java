/*
 * Chooses and opens a login web page for exclusive organisation accounts whenever the screen
 * resumes or retry is tapped. loadLoginUrl tries, in this order: a configured URL, fixed exclusive
 * login, an SSO URL requested from the login API using a configured domain code, and finally a
 * built-in domain-input URL. Every route ends in the no-login web view opened through
 * LightAppRuntimeReverseInterface. Only the SSO request uses the retry title, content and button,
 * which it updates from its callbacks.
 */
package com.alibaba.android.user.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.idl.OIDCOrgDomainModel;
import com.alibaba.android.dingtalk.userbase.idl.OIDCOrgDomainResultModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import unnamed.AppLogger;
import unnamed.ConfigUtils;
import unnamed.ExclusiveLoginConfig;
import unnamed.LoginApiImpl;
import unnamed.Logger;
import unnamed.R;
import unnamed.ResourceUrls;

public class SignUpWithOrgDomainActivity extends UserBaseActivity {

    private static final String TAG = "SignUpWithOrgDomainActivity";

    /**
     * These views are changed only by the SSO request and its callbacks.
     */
    private TextView retryTitleView;
    private TextView retryContentView;
    private DtButton retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oidc_request_logpage_url);
        retryTitleView = (TextView) findViewById(R.id.tv_retry_title);
        retryContentView = (TextView) findViewById(R.id.tv_retry_content);
        retryButton = (DtButton) findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                loadLoginUrl();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        //只要回到登录页面，就重新走一遍登录流程
        loadLoginUrl();
    }

    /**
     * A non-empty configured URL wins and skips all the exclusive-account checks below.
     */
    private void loadLoginUrl() {
        String webUrl = ConfigUtils.getString3(R.string.ent_accout_login_url);
        if (!TextUtils.isEmpty(webUrl)) {
            AppLogger.info(TAG, "nav to domain select url, url is " + webUrl);
            openLoginWebPage(webUrl);
            return;
        }

        // The fixed-login flag is checked before the domain code, so a configured domain code is
        // not used while fixed login is enabled.
        if (ExclusiveLoginConfig.isFixedLoginEnabled()) {
            AppLogger.info(TAG, "nav to fixed exclusive account login in page");
            navigateExclusiveLogin();
        } else if(!TextUtils.isEmpty(getResources().getString(
            R.string.and_exclusive_account_domaincode))) {
            AppLogger.info(TAG, "exclusive account config invalid, try request url from account domain");
            requestSsoLoginUrl();
        } else{
            AppLogger.info(TAG, "exclusive account config invalid, show default domain input url");
            // Used only when there is no configured URL, fixed login is off and the domain code
            // resource is empty.
            String defaultDomainInputUrl = "https://login.dingtalk.com/oauth2/challenge.htm?redirect_uri=https%3A%2F%2Flogin.dingtalk.com%2Flogin%2Fcall_back.htm&response_type=code&client_id=YOUR_CLIENT_ID&scope=openid&exclusiveLogin=true&prompt=login&showmenu=false";
            openLoginWebPage(defaultDomainInputUrl);
        }
    }

    private void navigateExclusiveLogin() {
        // The corp id, when configured, is appended to the base URL with "&" as an extra
        // parameter.
        String defaultExclusiveUrl = ResourceUrls.getExclusiveLoginUrl();
        String corpId = ConfigUtils.getString3(R.string.app_corp_id);
        if(!TextUtils.isEmpty(corpId)) {
            defaultExclusiveUrl += "&exclusiveCorpId=" + corpId;
        }
        openLoginWebPage(defaultExclusiveUrl);
    }

    private void openLoginWebPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Pages opened here have the toolbar turned off; the page opened from the SSO result sets
        // only the url.
        bundle.putBoolean("enable_toolbar", false);
        LightAppRuntimeReverseInterface runtimeReverse = LightAppRuntimeReverseInterface.getInterfaceImpl();
        runtimeReverse.navToNoLoginCommonWebView(this, bundle);
    }

    private void requestSsoLoginUrl() {
        // The retry button stays disabled and the loading dialog stays up while the request runs;
        // both callbacks undo this through resetRetryButton.
        retryButton.setEnabled(false);
        this.showLoadingDialog();
        // The listener is obtained through the EventButler artifact's newCallback together with
        // this activity, and the API is called with that wrapper.
        ApiEventListener apiEventListener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(
                new ApiEventListener() {
                    @Override
                    public void onException(String errorCode, String errorMessage) {
                        resetRetryButton();
                        retryTitleView.setVisibility(View.VISIBLE);
                        // On failure the retry title becomes visible and the content shows the
                        // fetch-failure text, so the user can tap retry.
                        retryContentView.setText(getResources().getString(R.string.dt_auth_exclusive_fetch_sso_fail));
                        Logger.logFormat(TAG, "requestSSOLoginUrl fail:%s %s", errorCode, errorMessage);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }

                    @Override
                    public void onDataReceived(Object data) {
                        OIDCOrgDomainResultModel result = (OIDCOrgDomainResultModel) data;
                        resetRetryButton();
                        retryTitleView.setVisibility(View.GONE);
                        retryContentView.setText(getResources().getString(R.string.dt_org_domain_loading));
                        // The returned oidcLoginUrl is passed to the web view unchanged, and the
                        // content text switches to the loading message.
                        String url = result.oidcLoginUrl;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        LightAppRuntimeReverseInterface runtimeReverse = LightAppRuntimeReverseInterface.getInterfaceImpl();
                        runtimeReverse.navToNoLoginCommonWebView(SignUpWithOrgDomainActivity.this, bundle);
                    }
                }, ApiEventListener.class, this);
        LoginApiImpl apiImpl = LoginApiImpl.getInstance();
        OIDCOrgDomainModel model = new OIDCOrgDomainModel();
        // The same resource string that selected this path is sent as the org domain.
        model.orgDomain = getResources().getString(R.string.and_exclusive_account_domaincode);
        apiImpl.getSSOConfig(model, apiEventListener);
    }

    private void resetRetryButton() {
        this.dismissLoadingDialog();
        retryButton.setEnabled(true);
    }
}

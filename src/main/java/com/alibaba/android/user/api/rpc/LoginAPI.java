/*
 * Declares asynchronous login and account verification calls; each returns void and reports its
 * outcome or error only through the ApiEventListener passed last. The login variants deliver a
 * LoginResultModel, while helper calls deliver tokens, strings, flags, counts or init objects.
 * Three names are overloaded with different parameter sets, and three methods are marked
 * deprecated.
 */
package com.alibaba.android.user.api.rpc;

import com.alibaba.android.dingtalk.userbase.idl.AccountLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.AliyunTokenLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.FaceIdInitRequest;
import com.alibaba.android.dingtalk.userbase.idl.FactorModel;
import com.alibaba.android.dingtalk.userbase.idl.FactorResultModel;
import com.alibaba.android.dingtalk.userbase.idl.InitProfileModel;
import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.idl.OIDCOrgDomainModel;
import com.alibaba.android.dingtalk.userbase.idl.OIDCOrgDomainResultModel;
import com.alibaba.android.dingtalk.userbase.idl.SecureModel;
import com.alibaba.android.dingtalk.userbase.idl.SmsLoginModel;
import com.alibaba.android.dingtalk.userbase.model.FaceIdInitObject;
import com.alibaba.android.dingtalk.userbase.model.FaceIdObject;
import com.alibaba.android.dingtalk.userbase.model.SimVerifyInitObject;
import com.alibaba.android.dingtalk.userbase.model.UpstreamTokenObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

import unnamed.CheckPhoneResult;
import unnamed.LicenseCheckResult;

public interface LoginAPI {

    void tokenLogin(String enterpriseId, String authCode, String appId,
                    String openId, String accountType, String time,
                    ApiEventListener<LoginResultModel> listener);

    /**
     * Same name as the method above, with an extra userId before the listener; callers pick one by
     * argument list.
     */
    void tokenLogin(String enterpriseId, String authCode, String appId,
                    String openId, String accountType, String time,
                    String userId, ApiEventListener<LoginResultModel> listener);

    /**
     * A Void listener here, as in the other Void calls below, reports only completion or an error.
     */
    void verifyInitProfile(InitProfileModel initProfileModel, ApiEventListener<Void> listener);

    void startUpstreamTokenLogin(String corpId, ApiEventListener<Void> listener);

    void upstreamTokenLogin(String corpId, String uuid, String token, String userId, String openId, ApiEventListener<LoginResultModel> listener);

    /**
     * Returns an UpstreamTokenObject, like getSmsUpToken below, which also takes a corpId.
     */
    void getUpstreamToken(String corpUserId, String code, ApiEventListener<UpstreamTokenObject> listener);

    void getSmsUpToken(String corpUserId, String corpId, String code, ApiEventListener<UpstreamTokenObject> listener);

    void getFaceId(ApiEventListener<FaceIdObject> listener);

    /**
     * FaceIdInit variants: V2 adds a long userId, and V3 takes a single FaceIdInitRequest; all
     * three deliver a FaceIdInitObject.
     */
    void faceIdInit(String corpId, String token, int tokenId, int verifyMode, ApiEventListener<FaceIdInitObject> listener);

    void faceIdInitV2(String corpId, long userId, String token, int tokenId, int verifyMode, ApiEventListener<FaceIdInitObject> listener);

    void faceIdInitV3(FaceIdInitRequest request, ApiEventListener<FaceIdInitObject> listener);

    /**
     * doPasport is an int flag spelled as declared; userId is a long here, while loginByDt takes
     * it as a String.
     */
    void loginByFaceIdV2(String deviceId, String corpId, String certifyId, int doPasport, long userId, ApiEventListener<LoginResultModel> listener);

    /**
     * 根据userid信息登录
     */
    void loginByDt(String authCode, String corpId, String userId, String passwordSign,
                   ApiEventListener<LoginResultModel> listener);

    /**
     * Delivers a list of SimVerifyInitObject rather than a single object.
     */
    void simVerifyInit(String corpId, String code, ApiEventListener<List<SimVerifyInitObject>> listener);

    /**
     * Still part of the contract, so every implementation must provide it.
     */
    @Deprecated
    void simVerifyLogin(String corpId, String bizExt, String certifyId, String openId,
                        String unionID, ApiEventListener<LoginResultModel> listener);

    /**
     * Overloaded with the method that takes an AliyunTokenLoginModel and a corpId; this form
     * passes four strings.
     */
    void loginByAliyunToken(String corpId, String userId, String token, String extra, ApiEventListener<LoginResultModel> listener);

    void loginByUic(String uic, String nickName, String phone, String corpId, ApiEventListener<LoginResultModel> listener);

    void login(String code, String uicSign, String uic, String corpId, ApiEventListener<LoginResultModel> listener);

    void loginByAlipayV2(String authToken, String corpId, String userId, String bizExt, long userIdL, ApiEventListener<LoginResultModel> listener);

    void loginByAlipayV2Confirm(String authCode, String corpId, String appId, ApiEventListener<LoginResultModel> listener);

    void loginByAliyunToken(AliyunTokenLoginModel aliyunTokenLoginModel, String corpId, ApiEventListener<LoginResultModel> listener);

    void loginByQrCodeV2(String authCode, String corpId, String extra, String openId, String token, long userId, ApiEventListener<LoginResultModel> listener);

    /**
     * Overloaded with the method that takes an SmsLoginModel; this form passes the fields and a
     * remember flag one by one.
     */
    void loginBySmsV2(String authCode, String corpId, String certifyId, String mobile, long userId, boolean remember, ApiEventListener<LoginResultModel> listener);

    void loginBySmsV2(SmsLoginModel smsLoginModel, String corpId, ApiEventListener<LoginResultModel> listener);

    void loginByOauthCodeV2(String bizExt, String corpId, String openId, ApiEventListener<LoginResultModel> listener);

    void loginBySmsUpV2(String authCode, String corpId, String bizExt, String openId, long userId, boolean remember, ApiEventListener<LoginResultModel> listener);

    /**
     * tmpInfoList is passed as a list of strings, together with uic.
     */
    void loginBySelectUser(String authCode, String corpId, String bizExt, String openId, List<String> tmpInfoList, String uic, ApiEventListener<LoginResultModel> listener);

    /**
     * bizExt is a long here, while the other login methods take bizExt as a String.
     */
    void loginByMailV2(String bizMail, String code, String corpId, long bizExt, ApiEventListener<LoginResultModel> listener);

    void loginByEmailPwd(String email, String corpId, String pwd, String mac, ApiEventListener<LoginResultModel> listener);

    void loginByTempToken(String code, String corpId, long lastPluginId, String tempToken, ApiEventListener<LoginResultModel> listener);

    void tokenLoginByThirdParty(String authCode, String appId, String openId, String accountType, ApiEventListener<LoginResultModel> listener);

    /**
     * codeLength is passed as an int; the listener delivers a String.
     */
    void sendEmailVerifyCode(String email, String mac, int codeLength, ApiEventListener<String> listener);

    /**
     * 使用邮箱验证码登录接口
     *
     * @param email    邮箱
     * @param mac      mac地址
     * @param code     邮箱验证码
     * @param bizScene 业务场景
     * @param listener 方法回调
     */
    void signInByEmailCode(String email, String mac, String code, int bizScene, ApiEventListener<LoginResultModel> listener);

    /**
     * Deprecated, but still required of implementations.
     */
    @Deprecated
    void faceIdLogin(String authCode, String certifyId, String userId, String passwordSign, String bizExt, ApiEventListener<LoginResultModel> listener);

    /**
     * Takes a FactorModel with a SecureModel and delivers a FactorResultModel.
     */
    void queryLoginFactor(FactorModel factor, SecureModel secure, ApiEventListener<FactorResultModel> listener);

    void getMobileOfAccount(AccountLoginModel model, String corpId,
                            ApiEventListener<String> listener);

    void getAuthSign(String userId, int accountType, ApiEventListener<String> listener);

    /**
     * Unlike getAuthSign, keyed by corpId and loginType rather than userId and accountType.
     */
    void getAuthSignV2(String corpId, int loginType, ApiEventListener<String> listener);

    /**
     * The status comes back as an Integer.
     */
    void queryMobileStatus(String mobile, ApiEventListener<Integer> listener);

    void checkFaceId(String corpId, int type, int source, ApiEventListener<Void> listener);

    /**
     * The result comes back as a Boolean.
     */
    void faceIdCheckPwd(String corpId, int mode, ApiEventListener<Boolean> listener);

    /**
     * 校验手机号的合法性
     *
     * @param mobile    手机号
     * @param nationCode    国家代码
     */
    void checkPhoneNumber(String mobile, String nationCode, ApiEventListener<CheckPhoneResult> listener);

    void acceptLicense(String corpId, int type, ApiEventListener<Void> listener);

    /**
     * Pairs with acceptLicense: both take corpId and type, but this one delivers a
     * LicenseCheckResult instead of Void.
     */
    void checkLicense(String corpId, int type, ApiEventListener<LicenseCheckResult> listener);

    void loginByOIDC(String openId, String token, ApiEventListener<LoginResultModel> listener);

    void getSSOConfig(OIDCOrgDomainModel model, ApiEventListener<OIDCOrgDomainResultModel> listener);

    /**
     * Takes the same SecureModel type as queryLoginFactor and delivers a String.
     */
    void reportForLost(String corpId, String userId, SecureModel secure, ApiEventListener<String> listener);

    void logout(String mac, ApiEventListener<Void> listener);

    void getTmpCode(ApiEventListener<String> listener);

    void sendMailToken(String corpId, String bizMail, ApiEventListener<String> listener);

    /**
     * Deprecated; it pairs with sendMailToken above through the bizMail argument.
     */
    @Deprecated
    void mailTokenLogin(String mac, String bizMail, ApiEventListener<LoginResultModel> listener);
}

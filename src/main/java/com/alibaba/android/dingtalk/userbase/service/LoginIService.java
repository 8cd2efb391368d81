package com.alibaba.android.dingtalk.userbase.service;

import com.alibaba.android.dingtalk.userbase.QrcodeLoginRequest;
import com.alibaba.android.dingtalk.userbase.idl.AccountLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.AlipayLoginConfirmModel;
import com.alibaba.android.dingtalk.userbase.idl.AlipayLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.AliyunTokenLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.CheckResultModel;
import com.alibaba.android.dingtalk.userbase.idl.CommonLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.FaceIdInitModel;
import com.alibaba.android.dingtalk.userbase.idl.FaceIdInitRequest;
import com.alibaba.android.dingtalk.userbase.idl.FaceIdLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.FaceIdModel;
import com.alibaba.android.dingtalk.userbase.idl.FactorModel;
import com.alibaba.android.dingtalk.userbase.idl.FactorResultModel;
import com.alibaba.android.dingtalk.userbase.idl.GetSmsUpTokenRequest;
import com.alibaba.android.dingtalk.userbase.idl.GetSmsUpTokenResponse;
import com.alibaba.android.dingtalk.userbase.idl.InitProfileModel;
import com.alibaba.android.dingtalk.userbase.idl.LicenseResultModel;
import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.idl.MailLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.OIDCLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.OIDCOrgDomainModel;
import com.alibaba.android.dingtalk.userbase.idl.OIDCOrgDomainResultModel;
import com.alibaba.android.dingtalk.userbase.idl.OauthLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.PersonalDeviceModel;
import com.alibaba.android.dingtalk.userbase.idl.PhoneModel;
import com.alibaba.android.dingtalk.userbase.idl.SSODtLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.SecureModel;
import com.alibaba.android.dingtalk.userbase.idl.SimVerifyInitModel;
import com.alibaba.android.dingtalk.userbase.idl.SmsLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.SmsUpLoginRequest;
import com.alibaba.android.dingtalk.userbase.idl.UpstreamTokenModel;
import com.alibaba.android.dingtalk.userbase.idl.UserLogoutModel;
import com.selrovel.idl.client.RequestHandler;

import java.util.List;

/**
 * IDL login service ("/r/LoginIService/<method>"): sign-in by each factor (SMS code, upstream SMS,
 * mail, face, Alipay, QR code, SSO, ...), the tokens and checks that lead to it, licences and sign-out.
 */
public interface LoginIService {
    void sendVerifyCode(String mobile, int bizType, int viaType, RequestHandler<String> handler);

    void checkVerifyCode(String mobile, String code, int bizType, RequestHandler<Void> handler);

    void loginBySms(String mobile, String code, String token, String deviceId, PersonalDeviceModel deviceInfo, String tmpCode, String target, RequestHandler<LoginResultModel> handler);
    void acceptLicense(String key, int policy, RequestHandler<Void> handler);

    void checkFaceId(String faceIdZimId, int faceIdVersion, int faceIdStrategy, RequestHandler<Void> handler);

    void checkLicense(String key, int policy, RequestHandler<LicenseResultModel> handler);

    void checkPhoneNumber(PhoneModel phoneModel, RequestHandler<CheckResultModel> handler);

    void faceIdCheckPwd(String s, int i, RequestHandler<Boolean> handler);

    void faceIdInit(String zimId, String certName, int certType, int faceIdVersion, RequestHandler<FaceIdInitModel> handler);

    void faceIdInitV2(String zimId, long phoneNumber, String certName, int certType, int faceIdVersion, RequestHandler<FaceIdInitModel> handler);

    void faceIdInitV3(FaceIdInitRequest request, RequestHandler<FaceIdInitModel> handler);

    void faceIdLogin(String faceIdZimId, String md5, String password, String userIdentify, PersonalDeviceModel deviceInfo, SecureModel secureModel, String orgIdentify, RequestHandler<LoginResultModel> handler);

    void getAuthSign(String url, int authType, RequestHandler<String> handler);

    void getAuthSignV2(String url, int authType, RequestHandler<String> handler);

    void getFaceId(RequestHandler<FaceIdModel> handler);

    void getMobileOfAccount(AccountLoginModel accountModel, String pwd, RequestHandler<String> handler);

    void getSSOConfig(OIDCOrgDomainModel domainModel, RequestHandler<OIDCOrgDomainResultModel> handler);

    void getSmsUpToken(GetSmsUpTokenRequest smsUpTokenRequest, RequestHandler<GetSmsUpTokenResponse> handler);

    void getTmpCode(RequestHandler<String> handler);

    void getUpstreamToken(String join, RequestHandler<UpstreamTokenModel> handler);

    void login(PersonalDeviceModel deviceInfo, String loginAccount, String loginPassword, String loginEntrance, String loginSecUmid, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginByAccountPwd(PersonalDeviceModel deviceInfo, String emailAddress, int channel, String password, String loginEntrance, String loginSecUmid, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginByAlipayV2(AlipayLoginModel alipayLoginModel, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginByAlipayV2Confirm(AlipayLoginConfirmModel alipayLoginConfirmModel, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginByAliyunToken(AliyunTokenLoginModel aliyunTokenLoginModel, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginByDt(SSODtLoginModel ssoDtLoginModel, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginByFaceIdV2(FaceIdLoginModel faceIdLoginModel, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginByMailToken(PersonalDeviceModel deviceInfo, String mailToken, String isGetToken, String mailAuthToken, String deviceName, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginByMailV2(MailLoginModel mailLoginModel, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginByOIDC(OIDCLoginModel oidcLoginModel, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginByOauthCodeV2(OauthLoginModel oauthLoginModel, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginByQrCodeV2(QrcodeLoginRequest qrcodeLoginRequest, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginBySelectUser(PersonalDeviceModel deviceInfo, String fromToken, String tokenExtra, String regSourceDls, List<String> orgCodes, String phoneToken, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginBySmsUpV2(SmsUpLoginRequest loginRequest, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginBySmsV2(SmsLoginModel smsLoginModel, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginByTempToken(PersonalDeviceModel deviceInfo, String tempToken, String regSourceDls, long savingPlan, String reportLastLoginSuccess, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void loginByUic(PersonalDeviceModel deviceInfo, String sms, String password, String tmpCode, String loginEntrance, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void logout(UserLogoutModel userLogoutModel, RequestHandler<Void> handler);

    void queryLoginFactor(FactorModel factorModel, SecureModel secureModel, RequestHandler<FactorResultModel> handler);

    void queryMobileStatus(String mobile, RequestHandler<Integer> handler);

    void reportForLost(String deviceToken, String deviceModel, SecureModel secureModel, PersonalDeviceModel deviceInfo, RequestHandler<String> handler);

    void sendEmailVerifyCode(String emailAddress, String countryCode, int bizType, RequestHandler<String> handler);

    void sendMailToken(String email, String checkSecurity, RequestHandler<String> handler);

    void signInByTmpCode(CommonLoginModel loginModel, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void simVerifyInit(String phoneNumber, String tmpCode, RequestHandler<List<SimVerifyInitModel>> handler);

    void simVerifyLogin(String config, String data, String phoneNumber, String code, PersonalDeviceModel deviceInfo, SecureModel secureModel, String entrance, RequestHandler<LoginResultModel> handler);

    void startUpstreamTokenLogin(String yourPhoneNumber, RequestHandler<Void> handler);

    void tokenLogin(PersonalDeviceModel deviceModel, String accessToken, String accessSecret, String tmpCode, String secret, String loginEntrance, SecureModel secureModel, String isGetToken, RequestHandler<LoginResultModel> handler);

    void tokenLoginByThirdParty(String type, String externalToken, String detailJson, String subType, String deviceName, PersonalDeviceModel deviceInfo, SecureModel secureModel, RequestHandler<LoginResultModel> handler);

    void upstreamTokenLogin(PersonalDeviceModel deviceInfo, String phoneToken, String yourPhoneNumber, String isSimData, String simChangeId, SecureModel secureModel, String autoApplyAuthKey, RequestHandler<LoginResultModel> handler);

    void verifyInitProfile(InitProfileModel model, RequestHandler<Void> handler);
}

package com.alibaba.android.user.login.verify;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalk.userbase.idl.InitProfileModel;
import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.identify.IdentifyCallback;

/**
 * The verify step of sign-in: a presenter that checks a code (SMS, upstream SMS, mail, ...) with the
 * login service, the view that shows its progress and outcome, and the context that one verify
 * flow carries from screen to screen.
 */
public interface VerifyContract {

    interface Presenter {
        void pause();

        void resume();

        void destroy();

        void verifyBySmsCode(String smsToken, long historyId, VerifyContext context, IdentifyCallback identifyCallback);

        void verifyBySmsCodeOld(String code, VerifyContext context);

        void verifyByUpstreamSmsV2(String qToken, String ccbUserInfo, String iotToken, String tenantId, long historyId,
                                   VerifyContext context, boolean needDelay, ApiEventListener<LoginResultModel> listener);

        void verifyByUpstreamSms(String ccbUserInfo, String iotToken, VerifyContext context, boolean needDelay);

        void getDeviceInfo();

        void verifyByUic(VerifyContext context);

        void verifyByEmailCodeV2(String mailCode, String token, long historyId, VerifyContext context);

        void signInByEmailCode(String email, String mailCode, String iotToken, int type, VerifyContext context);

        void cancelUserProfileByEmail(String token);

        void changeLoginEmail(String email, String token);

        void wukongLogin(LoginResultModel loginResultModel, VerifyContext context);

        void verifyByAlipayConfirm(String token, String authCode, String loginId, VerifyContext context);
    }

    interface View {
        void setPresenter(Presenter presenter);

        boolean isActive();

        void showLoading();

        void dismissLoading();

        void showError(String code, String reason);

        void showError(String code, String reason, VerifyContext context);

        void showNext(UserProfileExtensionObject profile, VerifyContext context);

        void showNext(LoginResultModel loginResult, UserProfileExtensionObject profile, VerifyContext context);
    }

    /** What one verify flow carries: the number, the target (login, register, ...) and its tokens. */
    class VerifyContext implements Parcelable {
        public String areaCode;
        public String phone;
        public String fullMobile;
        public String target;
        public String tempCode;
        public String statisticId;
        public String smsCodeToken;
        public String oldUserFlag;
        public String seed;
        public boolean isDeviceSecurity;
        public int viaType;
        public InitProfileModel initProfileModel;
        /** Whether the flow signed in to the message service itself (the session is in). */
        public boolean autoWukongLogin;
        /** Whether the person is to set a password after signing in. */
        public boolean needSetPass;
        /** Whether the login service asks the person to add sign-in factors. */
        public boolean factorSupplement;

        public VerifyContext() {
        }

        protected VerifyContext(Parcel in) {
            areaCode = in.readString();
            phone = in.readString();
            fullMobile = in.readString();
            target = in.readString();
            tempCode = in.readString();
            statisticId = in.readString();
            smsCodeToken = in.readString();
            oldUserFlag = in.readString();
            seed = in.readString();
            isDeviceSecurity = in.readInt() != 0;
            viaType = in.readInt();
            initProfileModel = (InitProfileModel) in.readSerializable();
            autoWukongLogin = in.readInt() != 0;
            needSetPass = in.readInt() != 0;
            factorSupplement = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(areaCode);
            dest.writeString(phone);
            dest.writeString(fullMobile);
            dest.writeString(target);
            dest.writeString(tempCode);
            dest.writeString(statisticId);
            dest.writeString(smsCodeToken);
            dest.writeString(oldUserFlag);
            dest.writeString(seed);
            dest.writeInt(isDeviceSecurity ? 1 : 0);
            dest.writeInt(viaType);
            dest.writeSerializable(initProfileModel);
            dest.writeInt(autoWukongLogin ? 1 : 0);
            dest.writeInt(needSetPass ? 1 : 0);
            dest.writeInt(factorSupplement ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<VerifyContext> CREATOR = new Creator<VerifyContext>() {
            @Override
            public VerifyContext createFromParcel(Parcel in) {
                return new VerifyContext(in);
            }

            @Override
            public VerifyContext[] newArray(int size) {
                return new VerifyContext[size];
            }
        };
    }
}

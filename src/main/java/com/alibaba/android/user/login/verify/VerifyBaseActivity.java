package com.alibaba.android.user.login.verify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.login.LoginUtils;

import unnamed.R;

/**
 * The base of the screens that check a code sent to the person: the number it went to, the code
 * input and its next button, resending (by SMS or voice), and the other ways to verify. The first
 * code is sent when the screen opens; the screen decides what each action does.
 */
public abstract class VerifyBaseActivity extends UserBaseActivity {
    public String target;
    public String statisticId;
    public String tempCode;
    public VerifyContract.VerifyContext verifyContext;
    public String areaCode;
    public String phone;
    public boolean isDeviceSecurity;
    public String smsCodeToken;
    /** The identify history the code belongs to (0: none). */
    public long verifyType;
    /** Whether a send has finished (succeeded or failed) on this screen. */
    public boolean codeSent;
    public EditText codeInput;
    private TextView resendView;
    private View voiceCodeView;

    public void readIntentExtras() {
        this.areaCode = getIntent().getStringExtra("areaCode");
        this.phone = getIntent().getStringExtra("phone");
        this.verifyType = getIntent().getLongExtra("intent_key_identify_history_id", 0L);
        this.isDeviceSecurity = getIntent().getBooleanExtra("intent_key_device_security", LoginUtils.isDeviceSecurity(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        readIntentExtras();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_verify_code);
        codeInput = (EditText) findViewById(R.id.verify_code_input);
        resendView = (TextView) findViewById(R.id.verify_resend);
        voiceCodeView = findViewById(R.id.verify_voice_code);
        View otherLoginWay = findViewById(R.id.verify_other_way);
        View helpEntrance = findViewById(R.id.verify_help_entrance);
        View switchLoginWay = findViewById(R.id.verify_switch_way);
        bindTitleAndPhone((TextView) findViewById(R.id.verify_title), (TextView) findViewById(R.id.verify_phone));
        bindViewVisibility((TextView) findViewById(R.id.verify_tip), resendView, switchLoginWay, otherLoginWay, voiceCodeView, helpEntrance);
        showOtherLoginWayView(otherLoginWay);
        showVerifyHelpEntranceView(helpEntrance);
        findViewById(R.id.verify_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerifyCode(codeInput.getText().toString().trim());
            }
        });
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareResend();
                resendCode();
            }
        });
        voiceCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVoiceCode();
            }
        });
        switchLoginWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUpstreamSms();
            }
        });
        otherLoginWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOtherMethodsClick();
            }
        });
        findViewById(R.id.verify_customer_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomerServiceDialog();
            }
        });
        helpEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMissHelp();
            }
        });
        if (!TextUtils.isEmpty(phone)) {
            prepareResend();
            resendCode();
        }
    }

    /** The height of the code input, in dp. */
    public int getVerifyViewHeight() {
        return 60;
    }

    /** A send is under way: resending waits until it has failed. */
    public void prepareResend() {
        resendView.setEnabled(false);
    }

    /** Resending may be asked for again. */
    public void resetSendState() {
        resendView.setEnabled(true);
    }

    /** The code may also be had by a call. */
    public void openRegisterDialEntry() {
        voiceCodeView.setVisibility(View.VISIBLE);
    }

    public int getVerifyBizType(String target) {
        return UserUtils.getVerifyType(target);
    }

    /** The other ways to verify are hidden unless the screen shows them. */
    public void showOtherLoginWayView(View otherLoginWayView) {
        otherLoginWayView.setVisibility(View.GONE);
    }

    public abstract void bindTitleAndPhone(TextView titleView, TextView phoneTextView);

    public abstract void bindViewVisibility(TextView tipTextView, View resendView, View switchLoginWayView,
                                            View otherLoginWayView, View voiceCodeView, View verifyHelpEntrance);

    public abstract void showVerifyHelpEntranceView(View verifyHelpEntrance);

    public abstract void openMissHelp();

    public abstract void onOtherMethodsClick();

    public abstract void resendCode();

    public abstract void requestVoiceCode();

    public abstract void sendUpstreamSms();

    public abstract void submitVerifyCode(String code);

    public abstract void showCustomerServiceDialog();
}

/*
 * Shows the follow-up privacy prompt, whose second- or third-stage wording is chosen by
 * dialogType, and counts in the "privacy" preferences how often each stage is shown, agreed to or
 * declined. A caller must set dialogType and callback after construction but before the dialog is
 * first shown, because onCreate reads dialogType once to fill in the texts and the click handlers
 * read it again later. Agreeing dismisses the dialog and hands callback to
 * PrivacyAgreementHelper.handleAgree. Declining either passes stage 2 on to
 * PrivacyAgreementHelper.handleDisagree or finishes the host activity.
 */
package com.alibaba.android.rimet.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.taopai.sdk.R;

import unnamed.PrivacyAgreementHelper;

public class PrivacyPolicyConfirmDialog extends AppCompatDialog {
	private Activity activity;
	public int dialogType;
	/**
	 * Only set when the constructor gets a non-null activity; the "privacy" file is shared with
	 * PrivacyPolicyDialog, so the counters of all stages live side by side.
	 */
	private SharedPreferences preferences;
	public PrivacyPolicyDialog.PrivacyDialogCallback callback;
	private Button agreeButton;
	private Button disagreeButton;
	private TextView messageView;

	private TextView titleView;

	public PrivacyPolicyConfirmDialog(Activity activity){
		super(activity, R.style.CustomDialog);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.activity = activity;
		if (activity != null) {
			this.preferences = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
		}
	}

	/**
	 * Read-modify-write counter: a key never written reads as 0, so the first call stores 1; an
	 * empty or null key is ignored, which is how an unmatched dialogType records nothing.
	 */
	private void incrementPrefCount(String prefKey) {
		if (TextUtils.isEmpty(prefKey)) {
			return;
		}
		int value = preferences.getInt(prefKey, 0);
		preferences.edit().putInt(prefKey, value + 1).commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_privacy_policy_confirm);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
		messageView = findViewById(R.id.privacy_text);
		titleView = findViewById(R.id.title_text);
		agreeButton = findViewById(R.id.dialog_i_know);
		disagreeButton = findViewById(R.id.dialog_i_disagree);
		// Dismisses before handing off to the helper, then counts the agreement under the current
		// stage's key.
		agreeButton.setOnClickListener((view) -> {
            dismiss();
            PrivacyAgreementHelper.handleAgree(activity, callback);
            String prefKey1 = null;
            switch (dialogType){
                case 1:
                    prefKey1 = "privacy_popup_agree_second";
                    break;
                case 2:
                    prefKey1 = "privacy_popup_agree_third";
            }
            incrementPrefCount(prefKey1);
        });
		// Stage 1 passes 2 to handleDisagree, while stage 2 just finishes the activity; for any
		// other dialogType the click neither dismisses nor counts.
		disagreeButton.setOnClickListener((view) -> {
            String prefKey1 = null;
            switch (dialogType){
                case 1:
                    dismiss();
                    PrivacyAgreementHelper.handleDisagree(activity, 2, callback);
                    prefKey1 = "privacy_popup_disagree_second";
                    break;
                case 2:
                    dismiss();
                    activity.finish();
                    prefKey1 = "privacy_popup_disagree_third";
                    break;
            }
            incrementPrefCount(prefKey1);
        });
		// Stage 1 shows its own title, while stage 2 hides the title and uses the common cancel
		// label for the decline button; each showing adds one to that stage's display counter.
		String prefKey1 = null;
		switch (dialogType){
			case 1:
				titleView.setText(R.string.privacy_tip_title_second);
				messageView.setText(R.string.privacy_tip_message_second);
				agreeButton.setText(activity.getResources().getString(R.string.privacy_tip_agree_second));
				disagreeButton.setText(activity.getResources().getString(R.string.privacy_tip_disagree_second));
				prefKey1 = "privacy_popup_second_number";
				break;
			case 2:
				titleView.setVisibility(View.GONE);
				messageView.setText(R.string.privacy_tip_message_third);
				agreeButton.setText(activity.getResources().getString(R.string.privacy_tip_agree_third));
				disagreeButton.setText(activity.getResources().getString(R.string.common_cancel));
				prefKey1 = "privacy_popup_third_number";
				break;
		}
		incrementPrefCount(prefKey1);
	}
}

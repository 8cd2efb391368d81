/*
 * Shows the first privacy prompt: a message whose embedded policy title is a tappable link, plus
 * agree and decline buttons, with each display and choice counted in the "privacy" preferences.
 * Tapping the link picks a region-specific URL and, if it is a web URL, loads it in a WebView
 * created on first use inside webContainer, hiding contentView. If the WebView cannot be built the
 * failure is reported and remembered, and later taps open the URL in an external viewer instead.
 * Back closes the in-dialog page, and declining hands stage 1 to PrivacyAgreementHelper, which
 * drives the follow-up confirm dialog.
 */
package com.alibaba.android.rimet.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.rimet.LauncherApplication;
import com.alibaba.android.rimet.alarm.AlarManager;
import com.taobao.taopai.sdk.R;

import java.util.Locale;

import unnamed.ActivityUtils2;
import unnamed.ErrorReport;
import unnamed.FileCopyUtils;
import unnamed.PrivacyAgreementHelper;

public class PrivacyPolicyDialog extends AppCompatDialog implements View.OnClickListener {
	Activity activity;
	private Button agreeButton, disagreeButton;
	public PrivacyDialogCallback callback;
	private SharedPreferences preferences;
	private TextView policyText;
	WebView webView;

	FrameLayout webContainer;

	View contentView;

	private ScrollView scrollView;

	/**
	 * Set once WebView creation has thrown; it is never cleared, so every later link tap skips the
	 * WebView and uses the intent path.
	 */
	boolean webFailed;

	public PrivacyPolicyDialog(Activity activity) {
		super(activity, R.style.CustomDialog);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.activity = activity;
		if (activity != null) {
			this.preferences = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
		}
	}

	/**
	 * A missing key counts as 0, so the first display stores 1; empty keys are skipped.
	 */
	private void incrementPrefCount(String prefKey) {
		if (TextUtils.isEmpty(prefKey)) {
			return;
		}
		int value = preferences.getInt(prefKey, 0);
		this.preferences.edit().putInt(prefKey, value + 1).commit();
	}

    @Override
	public void onBackPressed() {
		// Swaps the page back to the policy text. Since the constructor made the dialog
		// non-cancelable, the super call does not close it, so back only leaves the web page.
		if (webContainer.getVisibility() == View.VISIBLE) {
			webContainer.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_privacy_policy);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
		this.agreeButton = findViewById(R.id.dialog_i_know);
		this.agreeButton.setOnClickListener(this);
		this.disagreeButton = findViewById(R.id.dialog_i_disagree);
		this.policyText = findViewById(R.id.privacy_detail_text);
		this.webContainer = findViewById(R.id.web_container);
		this.contentView = findViewById(R.id.content_container);
		this.scrollView = findViewById(R.id.scroll_view);
		// Caps the scrollable text at half the screen height, e.g. a 2000 px tall screen gives a
		// 1000 px scroll area.
		this.scrollView.getLayoutParams().height = ActivityUtils2.getScreenHeight(getContext()) / 2;
		String policyTitle = activity.getString(R.string.privacy_link_title);
		String wholeText = activity.getString(R.string.privacy_detail_message, policyTitle);
		// The link covers exactly the inserted title, e.g. a title of length 8 found at index 20
		// spans characters 20 to 27.
		int start = wholeText.indexOf(policyTitle);
		int end = start + policyTitle.length();

		SpannableStringBuilder spannable = new SpannableStringBuilder(wholeText);
		int color = getContext().getResources().getColor(R.color.ui_common_blue1_color);
		spannable.setSpan(new ColoredClickableSpan(color) {
			@Override
			public void onClick(View view) {
				String url;
				// Taiwan is checked before the overseas edition, so a Taiwan-region device gets
				// the Taiwan URL even on an overseas build.
				if (Locale.TAIWAN.getCountry().equals(Locale.getDefault().getCountry())) {
					url = activity.getString(R.string.privacy_taiwan_url);
				} else if (ActivityUtils2.isOverseasEdition()) {
					url = activity.getString(R.string.privacy_us_url);
				} else {
					url = activity.getString(R.string.privacy_url);
				}
				boolean openInWebView = FileCopyUtils.isWebUrl(url);
				if (openInWebView) {
					// Create the embedded WebView once; remember a failure so the browser is used instead
					if (webView == null && !webFailed) {
						try {
							webView = new WebView(activity);
							webContainer.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
							WebSettings settings = webView.getSettings();
							settings.setLoadWithOverviewMode(true);
							settings.setJavaScriptEnabled(true);
						} catch (Throwable e) {
							AlarManager manager = AlarManager.getInstance();
							ErrorReport report = new ErrorReport("launch_error_v3", 2021080619).addParam("callStack", Log.getStackTraceString(e));
							report.message = "\u542f\u52a8\u6ca1\u6709\u7cfb\u7edfWebView";
							// Reports the missing system WebView through AlarManager with the
							// captured stack trace before falling back.
							manager.report(report, LauncherApplication.hex2String("68747470733A2F2F6F6170692E64696E6774616C6B2E636F6D2F726F626F742F73656E643F6163636573735F746F6B656E3D63303866323134393865623632323039303538656230623232616661323335646235616665303536333563333039346433613066333334653331663637623131"), activity);
							e.printStackTrace();
							webFailed = true;
						}
					}
				}
				// Also reached when the URL is not a web URL; if no activity can handle the
				// intent, the exception is only printed and nothing opens.
				if (openInWebView && !webFailed) {
					contentView.setVisibility(View.GONE);
					webContainer.setVisibility(View.VISIBLE);
					webView.loadUrl(url);
				} else {
					try {
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
						activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}, start, end, 17);
		this.policyText.setText(spannable, TextView.BufferType.SPANNABLE);
		// Without a LinkMovementMethod the span would be drawn but taps on it would not reach
		// onClick.
		this.policyText.setMovementMethod(new LinkMovementMethod());
		this.disagreeButton.setOnClickListener(this);
		incrementPrefCount("privacy_popup_first_number");
	}

	// Picks the policy URL by region, locale and build flags
	private String getPolicyUrl() {
		if (Locale.TAIWAN.getCountry().equals(Locale.getDefault().getCountry()) || ActivityUtils2.isTaiwanLocale()) {
			return activity.getString(R.string.privacy_taiwan_url);
		}
		if (ActivityUtils2.isChinaEdition() && "true".equals(getContext().getString(2131769747))) {
			return activity.getString(2131770615);
		}
		if (ActivityUtils2.isOverseasEdition() && "false".equals(getContext().getString(2131769747))) {
			return activity.getString(R.string.privacy_us_url);
		}
		if ((Locale.KOREA.getCountry().equals(Locale.getDefault().getCountry())
				|| Locale.KOREAN.getCountry().equals(Locale.getDefault().getCountry()))
				&& "true".equals(getContext().getString(2131769748))) {
			return activity.getString(2131770616);
		}
		return activity.getString(R.string.privacy_url);
	}

	public interface PrivacyDialogCallback {
		void onAgree();
	}

	/**
	 * Draws the link in the given color without the default underline; subclasses supply onClick.
	 */
	public abstract class ColoredClickableSpan extends ClickableSpan {
		private int color;

		public ColoredClickableSpan(int color) {
			this.color = color;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(this.color);
			ds.setUnderlineText(false);
		}
	}

	/**
	 * Shared handler for both buttons, told apart by view id. Agreeing only invokes callback when
	 * one is set and does not dismiss the dialog here; declining dismisses, then passes stage 1 to
	 * handleDisagree.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dialog_i_know) {
			if (callback != null) {
				callback.onAgree();
			}
			incrementPrefCount("privacy_popup_agree_first");
		} else if (id == R.id.dialog_i_disagree) {
			dismiss();
			PrivacyAgreementHelper.handleDisagree(activity, 1, callback);
			incrementPrefCount("privacy_popup_disagree_first");
		}
	}
}

/*
 * Shows a face recognition popup over the current screen. onCreate builds a
 * FaceRecognitionFloatPresenter from the intent and finishes at once if initData rejects it;
 * otherwise it fills the title area, either one space title or punch mode with business and rule
 * titles, and puts the presenter's fragment into the container. Face callbacks and stop/destroy
 * are forwarded to the presenter, and dismiss hides the content and finishes. Opening and
 * finishing use the same top popup animations.
 */
package com.alibaba.lightapp.runtime.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.smartwork.idl.model.NotifyTextModel;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.dingtalk.facebox.FaceResultListener;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.mvp.contract.FaceRecognitionFloatContract;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.FaceRecognitionFloatPresenter;

/**
 * 人脸识别悬浮窗口
 */
public class FaceRecognitionFloatActivity extends DingtalkBaseActivity implements FaceResultListener, FaceRecognitionFloatContract.View {

    private TextView               spaceTitleView;
    private TextView               ruleTitleView;
    private TextView               bizTitleView;
    private TextView               titleLineView;
    private RelativeLayout         punchSpaceTitleLayout;
    private IconFontTextView       cancelIcon;
    private FrameLayout            containerLayout;
    private Fragment               fragment;
    private View                   contentLayout;
    /**
     * Set in onCreate; the other methods still check it for null before use.
     */
    private FaceRecognitionFloatContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.popwindow_top_in, R.anim.popwindow_top_out);
        setContentView(R.layout.popup_window_ble_check_base_notify);

        presenter = new FaceRecognitionFloatPresenter(this);
        // When the intent data is rejected, the activity finishes before any view lookup, so the
        // view fields stay null.
        if (null == presenter || !presenter.initData(getIntent())) {
            finish();
            return;
        }

        contentLayout = findViewById(R.id.layout_content);
        containerLayout = (FrameLayout) findViewById(R.id.fl_container);
        cancelIcon = (IconFontTextView) findViewById(R.id.icft_notify_cancel);
        cancelIcon.setVisibility(View.VISIBLE);
        spaceTitleView = (TextView) findViewById(R.id.tv_space_title);
        spaceTitleView.setVisibility(View.VISIBLE);
        punchSpaceTitleLayout = (RelativeLayout) findViewById(R.id.rl_punch_space_title);
        bizTitleView = (TextView) findViewById(R.id.tv_biz_title);
        ruleTitleView = (TextView) findViewById(R.id.tv_rule_title);
        titleLineView = (TextView) findViewById(R.id.tv_title_line);

        if (null == presenter) {
            setPunchTitleMode(false);
            spaceTitleView.setText(null);
        } else {
            // In punch mode the divider line is shown only when both the business and rule titles
            // were bound with text.
            boolean punchTitleMode = presenter.isNewPunchPopupWindow();
            setPunchTitleMode(punchTitleMode);
            if (punchTitleMode) {
                boolean bizTitleBound = bindTitle(presenter.getPunchBizTitle(), bizTitleView);
                boolean ruleTitleBound = bindTitle(presenter.getPunchRuleTitle(), ruleTitleView);
                titleLineView.setVisibility(bizTitleBound && ruleTitleBound ? View.VISIBLE : View.GONE);
            } else {
                spaceTitleView.setText(presenter.getSpaceTitle());
            }
        }

        // The show event is committed only after the fragment was added; without a fragment the
        // activity finishes, though the cancel listener is still set.
        if (initFragment()) {
            AppLogger.log("Beacon", "FaceRecognitionFloatActivity", "view show success");

            if (null != presenter) {
                presenter.commitFacePopupWindowShow();
            }
        } else {
            finish();
        }

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.log("Beacon", "FaceRecognitionFloatActivity", "click dismiss");
                finish();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != presenter) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.popwindow_top_in, R.anim.popwindow_top_out);
    }

    /**
     * Shows exactly one of the two title areas: the single space title or the punch layout.
     */
    private void setPunchTitleMode(boolean punchMode) {
        if (punchMode) {
            spaceTitleView.setVisibility(View.GONE);
            punchSpaceTitleLayout.setVisibility(View.VISIBLE);
        } else {
            spaceTitleView.setVisibility(View.VISIBLE);
            punchSpaceTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the text even when it is empty, but returns false for a null model, a null view or
     * empty text, and true otherwise. The color is chosen by dark mode and a missing '#' is added,
     * so "FF0000" becomes "#FF0000"; an unparseable color leaves the current color unchanged, and
     * only the style "bold" changes the typeface.
     */
    private static boolean bindTitle(NotifyTextModel model, TextView targetTextView) {
        if (null != model && null != targetTextView) {
            String title = model.text;
            targetTextView.setText(title);

            if (TextUtils.isEmpty(title)) {
                return false;
            }

            String textColor = ThemeHelper.isDarkMode() ? model.darkModeTextColor : model.textColor;
            if (!TextUtils.isEmpty(textColor)) {
                if (textColor.charAt(0) != '#') {
                    textColor = "#" + textColor;
                }

                Integer color = null;
                try {
                    color = Color.parseColor(textColor);
                } catch (Exception e) {
                }

                if (null != color) {
                    targetTextView.setTextColor(color);
                }
            }

            if ("bold".equals(model.textStyle)) {
                targetTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Replaces the container's content with the presenter's fragment; returns false when there is
     * no presenter or it supplies no fragment.
     */
    @Override
    public boolean initFragment() {
        if (null == presenter) {
            return false;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragment = presenter.getFragment();
        if (null != fragment) {
            fragmentTransaction.replace(containerLayout.getId(), fragment);
            fragmentTransaction.commit();
        } else {
            AppLogger.log("Beacon", "FaceRecognitionFloatActivity", "initView error, fragment invalid");
            return false;
        }

        return true;
    }

    @Override
    public void dismiss() {
        // Ignored once the activity is no longer alive; zero alpha hides the content right away,
        // before the exit animation runs.
        if (!ActivityUtils2.isActivityAlive(this)) {
            return;
        }

        contentLayout.setAlpha(0f);
        finish();
    }

    /**
     * calls when face is detect
     */
    @Override
    public void onFaceResult(String data) {
        // Face callbacks are passed straight to the presenter, which decides what follows.
        if (null != presenter) {
            presenter.onFaceResult(data);
        }
    }

    /**
     * calls when detect failed
     */
    @Override
    public void onFaceException(String error, String errorMsg) {
        if (null != presenter) {
            presenter.onFaceException(error, errorMsg);
        }
    }

    /**
     * calls when need to change the face position
     */
    @Override
    public void onNeedFacePose() {
        if (null != presenter) {
            presenter.onNeedFacePose();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isFixedOrientation() {
        return true;
    }
}

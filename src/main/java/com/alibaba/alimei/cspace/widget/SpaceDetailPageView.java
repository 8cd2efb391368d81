package com.alibaba.alimei.cspace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.R;

/**
 * The page of one file: its icon, name and size, and below them the preview area (extend info),
 * which shows the state of the file's preview.
 */
public class SpaceDetailPageView extends LinearLayout {

    /** A preview shown in the page, told of the screen's life. */
    public interface PreviewView {
        void onStart();

        void onStop();

        void onResume();

        void onPause();

        void onDestroy();
    }

    public int iconResId;
    public ImageView iconView;
    public TextView nameView;
    public TextView sizeView;
    public LinearLayout extendInfoView;
    public ProgressBar loadingView;
    public TextView tipView;
    public Button previewButton;
    public PreviewView previewView;

    public SpaceDetailPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        nameView = new TextView(context);
        sizeView = new TextView(context);
        extendInfoView = new LinearLayout(context);
        extendInfoView.setOrientation(VERTICAL);
        extendInfoView.setGravity(Gravity.CENTER_HORIZONTAL);
        loadingView = new ProgressBar(context);
        tipView = new TextView(context);
        previewButton = new Button(context);
        previewButton.setText(R.string.cspace_preview_online);
        extendInfoView.addView(loadingView);
        extendInfoView.addView(tipView);
        extendInfoView.addView(previewButton);
        addView(iconView);
        addView(nameView);
        addView(sizeView);
        addView(extendInfoView);
        showExtendInfo(0);
    }

    /**
     * 0: no preview area; 1: the online preview button; 2: loading; 3: the preview failed (the
     * button tries again); 6: the file can't be previewed here, it opens in another program.
     */
    public void showExtendInfo(int state) {
        setViewVisibility(extendInfoView, state == 0 ? GONE : VISIBLE);
        setViewVisibility(loadingView, state == 2 ? VISIBLE : GONE);
        setViewVisibility(previewButton, state == 1 || state == 3 ? VISIBLE : GONE);
        if (state == 3) {
            tipView.setText(R.string.cspace_preview_error);
        } else if (state == 6) {
            tipView.setText(R.string.cspace_preview_unsupported);
        }
        setViewVisibility(tipView, state == 3 || state == 6 ? VISIBLE : GONE);
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}

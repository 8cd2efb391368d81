package com.alibaba.android.dingtalkui.activity;

import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Base of the program's screens: the support action bar, and an immersive status bar that content
 * draws under.
 */
public class BaseUIActivity extends AppCompatActivity {

    /**
     * The layout that wraps the content of immersive screens; 0 for none.
     */
    public int getRootContentViewLayoutRes() {
        return 0;
    }

    /**
     * isNeedRestore and isCustomActionBar are hints of the caller; the layout is set the same way.
     */
    public void setContentView(int layoutResID, boolean isNeedRestore) {
        setContentView(layoutResID);
    }

    public void setContentView(int layoutResID, boolean isNeedRestore, boolean isCustomActionBar) {
        setContentView(layoutResID, isNeedRestore);
    }

    /** The id of the view that holds the screen's content. */
    public int getContentId() {
        return android.R.id.content;
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    private boolean immersiveStatusBar;

    /** Whether the content draws under a transparent status bar (setupImmersiveStatusBar took). */
    public boolean isImmersiveStatusBarInitSuccess() {
        return immersiveStatusBar;
    }

    /** Lets the content draw under a transparent status bar. */
    public void setupImmersiveStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            immersiveStatusBar = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(0);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /** As setupImmersiveStatusBar, with statusBarView sized to stand in the status bar's place. */
    public void setupImmersiveStatusBar(View statusBarView) {
        setupImmersiveStatusBar();
        if (statusBarView != null) {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            if (lp != null) {
                lp.height = getStatusBarHeight();
                statusBarView.setLayoutParams(lp);
            }
        }
    }

    public void hideToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /** Colours the status bar behind an immersive screen (an open menu dims it with its panel). */
    public void setImmersiveStatusBarBackgroundColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }
}
